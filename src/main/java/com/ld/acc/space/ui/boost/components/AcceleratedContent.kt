/*
 * Shows the screen for a running acceleration. A cropped background image sits under a scrolling
 * column that holds the app bar, the console and cartridge, the elapsed time, the latency panel,
 * the chart, a permission hint and the stop and open buttons. Three remembered Animatables and a
 * flag hold the entrance state. When shouldShowAnimation is true they start at their "before"
 * values, and an effect animates them, then turns the flag on and reports completion. Every user
 * action leaves the screen through a callback parameter; this code keeps no other state.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.base.ui.BackgroundPositionedContent
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.model.PingTestState
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.space.ui.boost.BoostUiState
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LDTopAppBarDefaults
import com.ld.acc.ui.component.LdTopAppBar
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.colorSchemeExtend
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 游戏卡带共享元素的 key；加速页与报告页使用同一 gameId 时两处卡带联动
 */
internal fun gameCartridgeSharedElementKey(gameId: Long): String = "game_cartridge_$gameId"

/**
 * 加速成功页面内容：游戏机与卡带、加速时长、延迟数据与图表、区服切换、打开游戏与停止加速
 *
 * @param shouldShowAnimation 从“加速中”切换过来时播放卡带入场动画，结束后回调 [onEntryAnimationComplete]
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun AcceleratedContent(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    boundsTransform: BoundsTransform,
    uiState: BoostUiState,
    gameInfo: GameAcceleratorInfo,
    timingState: TimingState,
    pingTestState: PingTestState,
    netStateDesc: String,
    navigateBack: () -> Unit,
    onStopAcceleration: () -> Unit,
    onOpenGameManually: () -> Unit,
    shouldShowAnimation: Boolean = false,
    onEntryAnimationComplete: () -> Unit = {},
    onSwitchGameServer: () -> Unit = {},
    onNavigateToPermissionTutorial: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Converts the animated dp offset into pixels for the console content.
    val density = LocalDensity.current
    // Final extra offset in dp. At density 3, the finished offset of 12dp becomes 36px.
    val extraOffsetDp = 12f
    // 无入场动画时卡带与游戏机直接就位
    val baseProgress = remember { Animatable(if (shouldShowAnimation) 0f else 1f) }
    // Runs from 0 to extraOffsetDp during the entrance. Without the animation it starts at its
    // final value, so nothing moves.
    val extraOffset = remember { Animatable(if (shouldShowAnimation) 0f else extraOffsetDp) }
    // Starts at 0 and is handed to the console content unchanged. No code here animates it.
    val insertionProgress = remember { Animatable(0f) }
    // Gates the console screen's own content. It starts true when no entrance runs, so the content
    // shows on the first frame.
    val showScreenContent = remember { mutableStateOf(!shouldShowAnimation) }
    // Lets the effect below, keyed only on shouldShowAnimation, call the newest callback after the
    // animations finish without restarting when the caller passes a new lambda.
    val currentOnEntryAnimationComplete by rememberUpdatedState(onEntryAnimationComplete)

    // A change of shouldShowAnimation cancels the running block and its child animations.
    LaunchedEffect(shouldShowAnimation) {
        if (shouldShowAnimation) {
            // Waits only for the extra-offset job. The base-progress animation may still be
            // running when the flag flips.
            launchCartridgeAnimations(baseProgress, extraOffset, extraOffsetDp).join()
            // Set before the callback, so the screen content is already visible when the caller
            // learns the entrance has ended.
            showScreenContent.value = true
            currentOnEntryAnimationComplete()
        }
    }

    val extendedColors = MaterialTheme.colorSchemeExtend
    // Maps the gateway status tone to a value colour. Three tones use theme or white colours,
    // while Warning uses a fixed literal colour.
    val gatewayValueColor = when (gatewayStatusTone(pingTestState.gatewayStatus)) {
        GatewayStatusTone.Info -> extendedColors.boostFtActive
        GatewayStatusTone.Warning -> Color(0xFFFFB020)
        GatewayStatusTone.Error -> extendedColors.boostLostRateMarkerBorder
        GatewayStatusTone.Neutral -> Color.White
    }

    // The image fills the whole box, including the area behind the status bar. The column drawn on
    // top is inset instead.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.ic_bg_accelerating_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop
        )
        // Status-bar padding keeps the app bar clear of the system bar. Vertical scroll lets the
        // fixed-height sections overflow on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A transparent container lets the background image show through the bar. The region
            // label receives an empty string when gameServer is null.
            LdTopAppBar(
                title = gameInfo.gameInfo.gameName,
                navigationIcon = painterResource(R.drawable.ic_back),
                onNavigationClick = navigateBack,
                colors = LDTopAppBarDefaults.topAppBarColors().copy(
                    containerColor = Color.Transparent,
                    navigationIconContentColor = MaterialTheme.colorScheme.inverseOnSurface,
                    titleContentColor = Color.White
                ),
                actions = {
                    // 区服标签，可选区服多于一个时由 onSwitchGameServer 打开选择器
                    Box(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.White.copy(alpha = 0.1f))
                            .clickable(onClick = onSwitchGameServer)
                    ) {
                        // Tapping anywhere in the rounded translucent box, not only the text,
                        // triggers onSwitchGameServer.
                        TopBarZoneLabel(gameInfo.gameServer?.regionName ?: "")
                    }
                }
            )

            // 游戏机与卡带
            val consoleContent = GameConsoleAnimationContent(
                    consoleEntranceProgress = { baseProgress.value },
                    entranceOffsetPx = with(density) { extraOffset.value.dp.toPx() },
                    cartridgeEntranceProgress = { baseProgress.value },
                    insertionProgress = insertionProgress,
                    sharedTransitionScope = sharedTransitionScope,
                    gameInfo = gameInfo,
                    animatedVisibilityScope = animatedVisibilityScope,
                    boundsTransform = boundsTransform,
                    gameFreeStatus = gameInfo.gameInfo.freeStatus,
                    showScreenContentDelegate = showScreenContent,
                    progress = 100,
                    statusText = "加速成功"
                )
            // Gives the console a fixed 260dp area with the illustration scaled to fit. The block
            // forwards its own receiver and the size it gets to the consoleContent built above.
            BackgroundPositionedContent(
                backgroundImage = painterResource(R.drawable.ic_game_console_illustration_full),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(260.dp),
                scale = ContentScale.Fit
            ) { size -> consoleContent(this, size) }

            // 加速时长与网络
            Text(
                text = timingState.formattedTime,
                color = Color.White,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = com.ld.acc.ui.theme.tankerRegularFamily,
                modifier = Modifier.padding(top = 8.dp)
            )
            // Prefixes the network description with a fixed "accelerated" label and a dot
            // separator.
            Text(
                text = "已加速 · $netStateDesc",
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp
            )

            // DataInfoPanelContent returns content that is invoked at once with the trailing ().
            // Both averages are rounded with roundToInt, so 42.5 becomes 43, and a missing average
            // stays null through the ?. chain.
            DataInfoPanelContent(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                beforeLatency = pingTestState.beforeDelayAvg?.roundToInt(),
                gatewayLatency = pingTestState.gatewayDelay,
                gatewayStatus = pingTestState.gatewayStatus,
                gatewayValueColor = gatewayValueColor,
                extendedColors = extendedColors,
                afterLatency = pingTestState.currentResult?.delayAvg?.roundToInt()
            )()

            // 延迟与丢包图表
            AAChartView(
                samples = pingTestState.chartSamples,
                latestIndex = maxOf(pingTestState.sampleCount, pingTestState.chartSamples.size),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .padding(horizontal = 16.dp)
            )

            // 加速不稳定时引导开启后台权限
            Text(
                text = "加速不稳定？开启后台运行权限",
                color = extendedColors.boostFtActive,
                fontSize = 12.sp,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clickable(onClick = onNavigateToPermissionTutorial)
            )

            // Each button takes weight 1, so the two share the row width equally, separated by a
            // 12dp gap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Uses a translucent white container so that it reads as the secondary action next
                // to the default-coloured open button.
                Button(
                    onClick = onStopAcceleration,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    shape = LDRoundedParallelogramShape,
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White.copy(alpha = 0.1f), contentColor = Color.White)
                ) {
                    // Stopping is left entirely to onStopAcceleration; this screen changes no
                    // state of its own on click.
                    Text(text = "停止加速")
                }
                // Keeps the default button colours, which makes it the primary action.
                Button(
                    onClick = onOpenGameManually,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    shape = LDRoundedParallelogramShape
                ) {
                    // 自动打开游戏的倒计时
                    val countdown = uiState.autoOpenGameCountdown
                    // A countdown of 5 gives "打开游戏(5s)". When the countdown is null, only the
                    // plain label is shown.
                    Text(text = if (countdown != null) "打开游戏(${countdown}s)" else "打开游戏")
                }
            }
        }
    }
}

// Runs both cartridge animations side by side; returns the job of the extra-offset one.
private fun CoroutineScope.launchCartridgeAnimations(
    baseProgress: Animatable<Float, AnimationVector1D>,
    extraOffset: Animatable<Float, AnimationVector1D>,
    extraOffsetDp: Float
): Job {
    // Started in the same scope as the second job, so both run at the same time and are cancelled
    // together, but the caller gets no handle to wait for this one.
    launch { animateBaseProgress(baseProgress) }
    // Only this job is returned, so its end, not the base progress's, decides when the caller goes
    // on.
    return launch { animateExtraOffset(extraOffset, extraOffsetDp) }
}
