package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape

/**
 * 主色按钮；enableZoomAnimation 时循环轻微缩放以吸引点击
 */
@Composable
internal fun SparklingButton(
    text: String,
    onClick: () -> Unit,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    enableZoomAnimation: Boolean = false,
) {
    val transition = rememberInfiniteTransition(label = "SparklingButton")
    val scale by transition.animateFloat(
        initialValue = 1f,
        targetValue = if (enableZoomAnimation) 1.06f else 1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "SparklingButtonScale",
    )
    Button(
        onClick = onClick,
        modifier = modifier
            .size(width, height)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            },
        shape = LDRoundedParallelogramShape,
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
        contentPadding = PaddingValues(),
    ) {
        Text(text = text, fontSize = 14.sp)
    }
}
