/*
 * Draws a looping Lottie animation from an assets path inside a padded, sized, colored box,
 * shifted upward by the configured threshold. The composition is loaded from
 * config.lottieAssetsPath and animated forever while isPlaying is true; otherwise its progress is
 * held at the first frame.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Lottie 刷新指示器
 *
 * 用于显示刷新动画，支持自定义大小、背景色、内边距等
 */
@Composable
fun LottieLoadingIndicator(
    config: RefreshIndicatorType.Lottie,
    isPlaying: Boolean,
    modifier: Modifier = Modifier
) {
    // 如果资源路径为空，不显示动画
    if (config.lottieAssetsPath.isEmpty()) {
        // An empty path returns before any composition is loaded, so neither the box nor the
        // animation is drawn.
        return
    }
    
    // The Dp threshold becomes pixels with the current density, e.g. 70.dp at density 2 gives 140
    // px.
    val thresholdPx = with(LocalDensity.current) {
        config.threshold.toPx()
    }
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset(config.lottieAssetsPath)
    )

    // restartOnPlay starts the animation from the beginning each time isPlaying turns true.
    val animateLottieState = animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
        restartOnPlay = true,
        iterations = LottieConstants.IterateForever
    )

    // 布局
    Box(
        modifier = modifier
            .padding(config.padding)
            .size(config.size)
            .background(config.backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        LottieAnimation(
            composition = composition,
            progress = {
                if (isPlaying) {
                    animateLottieState.value
                } else {
                    // A paused indicator shows the first frame rather than the frame where the
                    // animation stopped.
                    0f
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // 向上偏移 threshold 的距离
                    translationY = -thresholdPx
                }
        )
    }
}
