/*
 * Shows a demo line chart fed by random values, a layered feature button and a helper that turns a
 * coarse progress value into a smoothed display value. The demo keeps its values in Compose state
 * and updates them through updateChartData, both from a 5-second loop and from a button.
 * FeatureButton draws its layers in one Box, and its optional Lottie layer comes from
 * FeatureButtonLottieAnimation. rememberSmoothProgress keeps one Animatable per key and drives it
 * from two effects. The first effect plays a timed 95%-then-99% run, and the second jumps it to
 * 100% or pulls it back when the real progress changes.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ld.acc.core.sdk.accelerator.model.PingChartSample
import com.ld.acc.ui.R
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.getColorSchemeExtend
import kotlin.random.Random
import kotlinx.coroutines.delay

/**
 * 动态滚动图表示例
 *
 * 功能：
 * - 每5秒在数组中添加一个新数据
 * - 显示最新的数据点
 * - 使用AAChart显示滚动图表
 */
@Preview
@Composable
fun DynamicChartExample(
    modifier: Modifier = Modifier
) {
    // 动态图表数据（初始包含2个数据点）
    var chartData by remember { mutableStateOf(listOf(100.0, 120.0)) }

    // 每5秒添加一个新数据
    LaunchedEffect(Unit) {
        // The loop runs for as long as this composable stays in composition; leaving cancels the
        // effect's coroutine at the suspended delay.
        while (true) {
            delay(5000) // 等待5秒
            // Reassigning the state variable triggers recomposition, and sharing updateChartData
            // with the button keeps both paths under the same 20-value cap.
            chartData = updateChartData(chartData)
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题
        Text(
            text = "动态滚动图表 (数据点: ${chartData.size})",
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall
        )

        Spacer(modifier = Modifier.height(16.dp))

        // 图表展示
        val sampleRates = chartData.map { PingChartSample(acceleratedDelay = it) }
        // latestIndex is always the size of samples here.
        AAChartView(
            samples = sampleRates,
            latestIndex = sampleRates.size, // 传递数据点数量
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // 显示最新数据
        Text(
            text = "最新数据: ${chartData.lastOrNull()?.toInt() ?: 0}",
            color = Color.Gray,
            style = MaterialTheme.typography.bodyLarge
        )

        // 手动添加数据按钮
        Button(
            onClick = { chartData = updateChartData(chartData) },
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00E676))
        ) {

        }
    }
}

/**
 * 更新图表数据（用于DynamicChartExample）
 */
private fun updateChartData(currentData: List<Double>): List<Double> {
    // nextFloat is in [0, 1), so values fall in [50, 400); for example 0.5 gives 0.5 * 350 + 50 =
    // 225.0.
    val newValue = Random.nextFloat() * 350.0 + 50.0 // 随机生成 50-400 之间的数据
    // With 20 or more values, the oldest is dropped before appending, so the size stays at 20 (19
    // + 1). Starting from 2 values, the list fills after 18 updates.
    return if (currentData.size >= 20) {
        // 如果数组太长，移除最旧的数据（滚动效果）
        currentData.drop(1) + newValue
    } else {
        // 数组还没满，直接添加
        currentData + newValue
    }
}

/**
 * 功能按钮 - 支持三层结构
 * 1. ic_bg_character_boost: 背景层
 * 2. 中间Lottie动画层 (条件显示)
 * 3. 图标层: 功能图标 (动态图标，在中间动画层上方)
 *
 * @param title 功能标题
 * @param iconRes 当前显示的图标资源
 * @param isActive 是否激活状态
 * @param lottieAlpha Lottie动画透明度 (0.0-1.0)
 * @param contentAlpha 整体内容透明度 (0.0-1.0)
 * @param showVipMark 是否显示VIP角标
 */
@Composable
fun FeatureButton(
    title: String,
    iconRes: Int,
    isActive: Boolean,
    modifier: Modifier = Modifier,
    lottieAlpha: Float = 1f,
    contentAlpha: Float = 1f,
    showVipMark: Boolean = true
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A Box draws its children in declaration order, so each later layer sits on top:
        // background, Lottie, icon, then VIP mark, all within a fixed 60x52 dp area.
        Box(
            modifier = Modifier
                .height(60.dp)
                .width(52.dp),
            contentAlignment = Alignment.Center
        ) {
            // 第一层：背景图片
            Image(
                painter = painterResource(R.drawable.ic_bg_character_boost),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = contentAlpha }
            )

            // 第二层：中间Lottie动画 (条件显示)
            if (isActive) {
                // This layer exists only while isActive is true, so deactivating removes the
                // looping animation from composition. lottieAlpha affects this layer alone.
                FeatureButtonLottieAnimation(
                    modifier = Modifier
                        .height(60.dp)
                        .width(52.dp)
                        .align(Alignment.Center)
                        .graphicsLayer { alpha = lottieAlpha }
                )
            }

            // 第三层：动态图标 (在动画层上方)
            Icon(
                painter = painterResource(iconRes),
                contentDescription = title,
                modifier = Modifier
                    .size(28.dp)
                    .graphicsLayer { alpha = contentAlpha },
                tint = MaterialTheme.getColorSchemeExtend().boostFtActive
            )


            // The VIP mark has no contentAlpha layer, so it stays fully opaque when the rest
            // fades. Color.Unspecified keeps the drawable's own colours.
            if (showVipMark) {
                Icon(
                    painter = painterResource(R.drawable.ic_boost_vip_mark),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 1.dp)
                        .size(16.dp)
                        .align(Alignment.BottomEnd),
                    tint = Color.Unspecified
                )
            }
        }

        // Puts a fixed 10 dp gap between the icon stack and the title.
        Spacer(modifier = Modifier.height(10.dp))

        // Active titles take the theme extension's boostFtInactive colour, and inactive ones use
        // white at 91% alpha. contentAlpha fades the title together with the background and icon.
        Text(
            text = title,
            color = if (isActive) MaterialTheme.getColorSchemeExtend().boostFtInactive else Color.White.copy(
                alpha = 0.91f
            ),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier.graphicsLayer { alpha = contentAlpha }
        )
    }
}

/**
 * 功能按钮中间层的循环Lottie动画
 */
@Composable
private fun FeatureButtonLottieAnimation(modifier: Modifier = Modifier) {
    // The composition loads from the assets folder asynchronously and stays null until parsing
    // finishes.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("animations/boost_feature_bg.json")
    )
    // 无限循环播放
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = Int.MAX_VALUE
    )

    // Nothing is drawn until the composition has loaded. Int.MAX_VALUE iterations make the
    // animation repeat for all practical purposes.
    if (composition != null) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = modifier
        )
    }
}


@Preview(showBackground = true, name = "Active FeatureButton with Lottie")
@Composable
private fun FeatureButtonWithLottiePreview() {
    NiaTheme {

    }
}

@Preview(showBackground = true, name = "Inactive FeatureButton")
@Composable
private fun FeatureButtonInactivePreview() {
    NiaTheme {

    }
}


/**
 * 返回平滑动画后的显示进度 (0-100)
 *
 * @param actualProgress 实际进度 (0-100)
 * @param isAccelerating 是否加速中
 * @param key 变化时重置进度状态
 * @param isAnimationReady 动画是否就绪
 */
@Composable
fun rememberSmoothProgress(
    actualProgress: Int, isAccelerating: Boolean, key: Any? = null, isAnimationReady: Boolean = true
): Float {
    // 进度动画值
    val progressAnimatable = remember(key) { Animatable(0f) }

    // 是否已启动进度（防止重复启动）
    val hasStartedProgress = remember(key) { mutableStateOf(false) }

    // 阶段1：在加速状态或就绪状态变化时管理启动/重置
    LaunchedEffect(isAccelerating, isAnimationReady, key) {
        // Turning acceleration off snaps to 0 and clears the flag, so the next activation replays
        // the staged run from the start.
        if (!isAccelerating) {
            // 关闭时立即重置
            progressAnimatable.snapTo(0f)
            hasStartedProgress.value = false
            return@LaunchedEffect
        }

        // 只有动画就绪且未启动过时才启动
        if (isAnimationReady && !hasStartedProgress.value) {
            // The flag is set before animating, so relaunches caused by isAnimationReady changing
            // do not restart the run. The flag is remembered per key, so a new key starts with a
            // fresh flag.
            hasStartedProgress.value = true

            // actualProgress is read as it was when the effect launched; it is not a key of this
            // effect.
            if (actualProgress < 100) {
                // 阶段1：快速最小进度（1-2秒到达95%）
                val duration1 = Random.nextInt(1000, 2000)
                // animateTo suspends until 95 is reached, so stage two starts only afterwards. If
                // the second effect starts its own animation on the same Animatable, this call is
                // interrupted with a CancellationException, and the rest of the sequence is
                // skipped.
                progressAnimatable.animateTo(
                    targetValue = 95f, animationSpec = tween(
                        durationMillis = duration1, easing = LinearOutSlowInEasing
                    )
                )

                // 阶段2：缓慢增长到99%
                val duration2 = Random.nextInt(2000, 3000)
                // The second stage lasts 2000 to 2999 ms, because nextInt's upper bound is
                // exclusive. Without a completion signal, the display then stays at 99.
                progressAnimatable.animateTo(
                    targetValue = 99f, animationSpec = tween(
                        durationMillis = duration2, easing = LinearOutSlowInEasing
                    )
                )
            } else {
                // 如果打开时已经是100%，重置后快速动画到100%
                progressAnimatable.snapTo(0f)
                // Already-complete work still shows a short 200 ms sweep from 0 to 100.
                progressAnimatable.animateTo(
                    targetValue = 100f, animationSpec = tween(
                        durationMillis = 200, easing = LinearOutSlowInEasing
                    )
                )
            }
        }
    }

    // 阶段2：监听实际进度变化
    LaunchedEffect(actualProgress, key, isAnimationReady) {
        // 动画未就绪时跳过
        if (!isAnimationReady) return@LaunchedEffect

        // 如果 actualProgress 为 0 且不是加速中，重置进度
        if (actualProgress == 0 && !isAccelerating) {
            // A report of 0 while not accelerating resets both the value and the flag, just as
            // switching off does.
            progressAnimatable.snapTo(0f)
            hasStartedProgress.value = false
        } else if (actualProgress >= 100) {
            // 实际进度完成，平滑动画到100%
            if (progressAnimatable.targetValue < 100f) {
                // The targetValue check skips restarting when the Animatable is already heading
                // for or sitting at 100. Otherwise this 500 ms animation interrupts whichever
                // stage is running.
                progressAnimatable.animateTo(
                    targetValue = 100f, animationSpec = tween(
                        durationMillis = 500, easing = LinearOutSlowInEasing
                    )
                )
            }
        } else {
            // 实际进度未完成但显示已到100%时，回退到99%
            if (actualProgress < 100 && progressAnimatable.value >= 100f) {
                // Keeps the display below 100 while work is unfinished; for example, a value of
                // 100 with actualProgress falling to 40 snaps to 99.
                progressAnimatable.snapTo(99f)
            }
        }
    }

    // Reading value during composition makes callers recompose on each animation frame.
    return progressAnimatable.value
}
