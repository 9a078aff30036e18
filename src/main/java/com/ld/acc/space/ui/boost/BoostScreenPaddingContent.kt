/*
 * Builds the boost screen as a shared-transition layout around a dark full-size box. Inside the
 * box, the current page state cross-fades, and up to three overlays are stacked above it according
 * to flags in the UI state. Every input arrives as a Compose State holder at construction. Because
 * Content reads their values during composition, it recomposes when they change. User actions in
 * the overlays are passed back to the view model, and the permission dialog's actions first
 * dismiss it and then make their follow-up call.
 */
@file:OptIn(androidx.compose.animation.ExperimentalSharedTransitionApi::class)

package com.ld.acc.space.ui.boost

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ld.acc.core.sdk.accelerator.model.AcceleratorProgress
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.model.PingTestState
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.space.ui.boost.components.PermissionOptimizationDialog
import com.ld.acc.space.ui.boost.components.ServerSelectorBottomSheet
import com.ld.acc.space.ui.boost.components.VpnAllowDialog
import com.ld.acc.ui.theme.Black_0E120F

/**
 * Holds the screen's dependencies so that Content needs only paddingValues; the stored modifier
 * goes on the outer SharedTransitionLayout, while the inner Box always fills its space.
 */
class BoostScreenPaddingContent(
    private val modifier: Modifier,
    private val viewModel: BoostViewModel,
    private val context: Context,
    private val uiState: State<BoostUiState>,
    private val currentGameInfo: State<GameAcceleratorInfo?>,
    private val acceleratorUiState: State<AcceleratorUiState>,
    private val accelerationProgress: State<AcceleratorProgress>,
    private val timingState: State<TimingState>,
    private val pingTestState: State<PingTestState>,
    private val netStateDesc: State<String>,
) {
    @Composable
    fun Content(
        paddingValues: PaddingValues,
    ) {
        // 应用共享元素过渡层
        SharedTransitionLayout(
            modifier = modifier
        ) {
            // Children of this Box are drawn in declaration order, so the server selector and both
            // dialogs declared after AnimatedContent appear above the page content.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Black_0E120F),
                contentAlignment = Alignment.TopStart
            ) {
                // 页面切换动画
                AnimatedContent(
                    targetState = uiState.value.pageState,
                    transitionSpec = { fadeTogetherTransition(this) },
                    label = "BoostScreenAnimation"
                ) { targetPageState ->
                    BoostPageContent(
                        sharedTransitionScope = this@SharedTransitionLayout,
                        viewModel = viewModel,
                        currentGameInfo = currentGameInfo,
                        uiState = uiState,
                        acceleratorUiState = acceleratorUiState,
                        accelerationProgress = accelerationProgress,
                        timingState = timingState,
                        pingTestState = pingTestState,
                        netStateDesc = netStateDesc
                    )(this, targetPageState)
                }

                // 节点选择器弹窗
                if (uiState.value.showServerSelector && uiState.value.cachedGameInfo != null) {
                    // The non-null assertion relies on the null check in the enclosing condition,
                    // which reads the same uiState.value in this composition.
                    val cachedInfo = uiState.value.cachedGameInfo!!
                    // The sheet is composed only while showServerSelector is true and cached game
                    // info exists; selecting a server and dismissing the sheet both go straight to
                    // view model methods by reference.
                    ServerSelectorBottomSheet(
                        gameInfo = cachedInfo.gameInfo,
                        availableServers = uiState.value.availableServers,
                        selectedServer = uiState.value.selectedServer,
                        onServerSelected = viewModel::onServerSelected,
                        onDismiss = viewModel::hideServerSelector,
                        serverSwitching = uiState.value.isServerSwitching
                    )
                }

                // VPN权限弹窗
                if (uiState.value.showVpnAllowDialog) {
                    // The confirm action is a separate callback object that wraps the view model
                    // rather than an inline lambda.
                    VpnAllowDialog(onClick = BoostVpnAllowDialogConfirmCallback(viewModel))
                }

                // PermissionOptimizationDialog
                if (uiState.value.showPermissionOptimizationDialog) {
                    // Plain dismissal only clears the dialog, while the tutorial and settings
                    // actions clear it first and then make their own view model call.
                    PermissionOptimizationDialog(
                        onDismiss = viewModel::dismissPermissionOptimizationDialog,
                        onViewTutorial = { dismissAndLoadPermissionTutorial(viewModel) },
                        onNavigateToSettings = {
                            dismissAndOpenBackgroundSettings(
                                viewModel,
                                context
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * Stateless helpers that take the view model and Context as arguments, so they capture nothing
     * from the screen instance.
     */
    private companion object {
        /**
         * 构建页面切换时的组合动画，统一使用1000ms淡入淡出过渡。
         */
        fun fadeTogetherTransition(
            animatedContent: AnimatedContentTransitionScope<BoostPageState>,
        ): ContentTransform {
            // Fade-in and fade-out each run for 1000 ms and are combined with togetherWith, so the
            // old and new pages cross-fade over one second; the result does not depend on which
            // page states are involved.
            val fadeIn = fadeIn(animationSpec = tween(1000))
            val fadeOut = fadeOut(animationSpec = tween(1000))
            var contentTransform = fadeIn togetherWith fadeOut
            return contentTransform
        }

        fun dismissAndOpenBackgroundSettings(
            viewModel: BoostViewModel,
            context: Context,
        ) {
            // Dismissal runs before onNavigateToBackgroundSettings, which receives the Context
            // that was passed to the screen.
            viewModel.dismissPermissionOptimizationDialog()
            viewModel.onNavigateToBackgroundSettings(context)
        }

        fun dismissAndLoadPermissionTutorial(
            viewModel: BoostViewModel,
        ) {
            // Uses the same order as the settings action: dismiss first, then request the
            // permission tutorial article.
            viewModel.dismissPermissionOptimizationDialog()
            viewModel.loadPermissionTutorialArticle()
        }
    }
}
