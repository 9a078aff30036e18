/*
 * Suspends while the given horizontal offset springs back to 0f; a damping ratio of 0.7 lets it
 * overshoot slightly before settling.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

private suspend fun animateOffsetX(offsetX: Animatable<Float, AnimationVector1D>) {
    offsetX.animateTo(
        targetValue = 0f,
        animationSpec = spring(
            dampingRatio = 0.7f,
            stiffness = 400f
        )
    )
}
