package com.ld.acc.ui.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/** 加载动画的 Lottie 资源（assets 中的路径） */
private const val LOADING_LOTTIE_ASSET = "animations/loading.json"

/**
 * 用 Canvas 绘制的加载圈：一段主题色圆弧匀速旋转
 */
@Composable
fun NiaLoadingWheel(
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    val transition = rememberInfiniteTransition(label = "loadingWheel")
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing), RepeatMode.Restart),
        label = "loadingWheelRotation",
    )
    val color = MaterialTheme.colorScheme.primary
    Canvas(
        modifier = modifier
            .size(48.dp)
            .padding(8.dp)
            .semantics { this.contentDescription = contentDescription },
    ) {
        rotate(rotation) {
            drawArc(
                color = color,
                startAngle = 0f,
                sweepAngle = 270f,
                useCenter = false,
                style = Stroke(width = 4.dp.toPx(), cap = StrokeCap.Round),
            )
        }
    }
}

/**
 * Lottie 加载动画；动画资源读不到时退回 [NiaLoadingWheel]
 */
@Composable
fun NiaLottieLoadingWheel(
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(LOADING_LOTTIE_ASSET))
    if (composition == null) {
        NiaLoadingWheel(contentDescription, modifier)
    } else {
        LottieAnimation(
            composition = composition,
            iterations = LottieConstants.IterateForever,
            modifier = modifier
                .size(48.dp)
                .semantics { this.contentDescription = contentDescription },
        )
    }
}

/**
 * 盖在页面上的加载动画：[NiaLottieLoadingWheel] 放在半透明圆角底板上
 */
@Composable
fun NiaLottieOverlayLoadingWheel(
    contentDesc: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(64.dp)
            .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center,
    ) {
        NiaLottieLoadingWheel(contentDescription = contentDesc)
    }
}
