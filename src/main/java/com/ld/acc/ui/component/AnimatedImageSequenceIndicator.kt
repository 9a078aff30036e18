/*
 * Draws a looping frame-by-frame indicator inside a padded, sized, colored box. An Animatable
 * climbs from 0 to the frame count over animationDurationMs and restarts forever while animate is
 * true or progress is positive, and it snaps back to 0 otherwise. A derived state turns that value
 * into a frame index, so the Image is told about changes only when the frame changes.
 */
package com.ld.acc.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource

/**
 * 序列帧指示器组件
 *
 * @param config 序列帧指示器配置
 * @param animate 是否启用动画
 * @param progress 进度值, 大于0时启动动画
 * @param modifier 修饰符
 */
@Composable
fun AnimatedImageSequenceIndicator(
    config: RefreshIndicatorType.AnimatedImageSequence,
    animate: Boolean,
    progress: Float,
    modifier: Modifier = Modifier
) {
    // An empty list means no frames to draw; returning here also keeps imageCount from being zero
    // in the modulo below.
    if (config.imageResources.isEmpty()) return

    val thresholdPx = with(LocalDensity.current) { config.threshold.toPx() }
    val imageCount = config.imageResources.size

    // 动画控制
    val animationProgress = remember { Animatable(0f) }
    // Only whether progress is above zero matters here, not its size.
    val shouldAnimate = animate || progress > 0f

    // 触发动画
    LaunchedEffect(shouldAnimate) {
        if (shouldAnimate) {
            // animateTo suspends for as long as the loop runs; when shouldAnimate changes,
            // LaunchedEffect cancels this coroutine and starts again with the new key.
            animationProgress.animateTo(
                targetValue = imageCount.toFloat(),
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = config.animationDurationMs,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Restart
                )
            )
        } else {
            animationProgress.snapTo(0f)
        }
    }

    // 当前显示的图片索引
    val currentIndex by remember(imageCount) {
        // Truncating and taking the remainder picks the frame: with 8 images, 5.7 shows frame 5,
        // and 8.0 at the end of a loop wraps to 0.
        derivedStateOf {
            (animationProgress.value.toInt() % imageCount)
        }
    }

    Box(
        modifier = modifier
            .padding(config.padding)
            .size(config.size)
            .background(config.backgroundColor), // 注意: 如果图片本身有透明区域, 背景色会一直显示
        contentAlignment = Alignment.Center
    ) {
        // graphicsLayer lifts the drawn image by thresholdPx without changing layout, so the box
        // keeps its measured size.
        Image(
            painter = painterResource(id = config.imageResources[currentIndex]),
            contentDescription = "刷新指示器",
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { translationY = -thresholdPx },
            contentScale = ContentScale.Crop
        )
    }
}
