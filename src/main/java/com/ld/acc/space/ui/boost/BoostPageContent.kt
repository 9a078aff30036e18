/*
 * Chooses and renders the boost page for one of three page states, reading each shared State's
 * current value during composition and forwarding view model methods as event callbacks. The
 * caller supplies the target state together with an AnimatedContentScope, and both scopes go to
 * every child so the pages can take part in shared-element transitions. The accelerating and
 * accelerated views draw nothing while no current game info exists. The report view prefers the
 * cached game info in the UI state and navigates back when neither source has one.
 * SharedTransitionScope is an experimental Compose API, hence the file-wide opt-in.
 */
@file:OptIn(androidx.compose.animation.ExperimentalSharedTransitionApi::class)

package com.ld.acc.space.ui.boost

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.sdk.accelerator.model.AcceleratorProgress
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.model.PingTestState
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.space.ui.boost.components.AcceleratedContent
import com.ld.acc.space.ui.boost.components.AcceleratingContent
import com.ld.acc.space.ui.boost.components.ReportContent

/**
 * 加速页面内容
 * @param sharedTransitionScope 共享元素转场作用域
 * @param viewModel 加速页面ViewModel
 * @param currentGameInfo 当前游戏信息
 * @param uiState UI状态
 * @param acceleratorUiState 加速器UI状态
 * @param accelerationProgress 加速进度
 * @param timingState 计时状态
 * @param pingTestState Ping测试状态
 * @param netStateDesc 网络状态描述
 */
class BoostPageContent(
    private val sharedTransitionScope: SharedTransitionScope,
    private val viewModel: BoostViewModel,

    // UI状态
    private val currentGameInfo: State<GameAcceleratorInfo?>,
    private val uiState: State<BoostUiState>,
    private val acceleratorUiState: State<AcceleratorUiState>,
    private val accelerationProgress: State<AcceleratorProgress>,
    private val timingState: State<TimingState>,
    private val pingTestState: State<PingTestState>,
    private val netStateDesc: State<String>
) {

    /**
     * Reading each State's value inside this composable registers a snapshot read, so a change to
     * any of them recomposes the branch that uses it.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        targetState: BoostPageState
    ) {
        // Each branch gets its own animatedContentScope, so shared elements can move between the
        // outgoing and incoming page.
        when (targetState) {
            BoostPageState.ACCELERATING -> {
                // A null currentGameInfo emits nothing here and does not navigate, unlike the
                // report branch; when the child reports that the displayed progress has finished,
                // the view model is asked to switch to the accelerated page.
                currentGameInfo.value?.let { gameInfo ->
                    AcceleratingContent(
                        sharedTransitionScope,
                        animatedContentScope,
                        gameIconTransform,
                        uiState = uiState.value,
                        acceleratorUiState = acceleratorUiState.value,
                        gameInfo = gameInfo,
                        progress = accelerationProgress.value,
                        onNavigateBack = { viewModel.navigator.navigateBack() },
                        onDisplayProgressComplete = viewModel::switchToAcceleratedPage
                    )
                }
            }

            // Whether the entry animation is requested follows
            // uiState.isTransitionFromAccelerating, and onEntryAnimationComplete reports its end
            // back to the view model.
            BoostPageState.ACCELERATED -> {
                // 已加速页面
                currentGameInfo.value?.let { gameInfo ->
                    AcceleratedContent(
                        sharedTransitionScope,
                        animatedContentScope,
                        gameIconTransform,
                        uiState = uiState.value,
                        gameInfo = gameInfo,
                        timingState = timingState.value,
                        pingTestState = pingTestState.value,
                        netStateDesc = netStateDesc.value,
                        navigateBack = { viewModel.navigator.navigateBack() },
                        onStopAcceleration = viewModel::onStopAcceleration,
                        onOpenGameManually = viewModel::onOpenGameManually,
                        shouldShowAnimation = uiState.value.isTransitionFromAccelerating,
                        onEntryAnimationComplete = viewModel::onEntryAnimationComplete,
                        onSwitchGameServer = viewModel::onSwitchGameServer,
                        onNavigateToPermissionTutorial = viewModel::onNavigateToPermissionTutorial
                    )
                }
            }

            // Cached info wins over current info, e.g. cached null and current X gives X, cached Y
            // and current X gives Y, both null leads to the else branch.
            BoostPageState.REPORT -> {
                // 报告页面
                val gameInfoForReport = uiState.value.cachedGameInfo ?: currentGameInfo.value

                // The fallback calls navigateBack through RememberedEffect keyed on Unit, a key
                // that never changes across recompositions, rather than calling it directly during
                // composition.
                if (gameInfoForReport != null) {
                    // Rating, submit and share callbacks pass their arguments straight to the view
                    // model; this page uses ping results but not the timing state.
                    ReportContent(
                        sharedTransitionScope,
                        animatedContentScope,
                        gameIconTransform,
                        uiState = uiState.value,
                        acceleratorUiState = acceleratorUiState.value,
                        gameInfo = gameInfoForReport,
                        pingTestState = pingTestState.value,
                        onNavigateBack = { viewModel.navigator.navigateBack() },
                        onRatingChange = { viewModel.setRating(it) },
                        onSubmit = { viewModel.onSubmitFeedback(it) },
                        onShare = { viewModel.shareReport() }
                    )
                } else {
                    // 缺少数据：自动返回
                    RememberedEffect(Unit) { viewModel.navigator.navigateBack() }
                }
            }
        }
    }

}
