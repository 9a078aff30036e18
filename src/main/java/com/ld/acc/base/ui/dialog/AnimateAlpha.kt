/*
 * Suspends until the given Animatable has tweened from its current value to 1f over 800 ms, fading
 * content in.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun animateAlpha(alpha: Animatable<Float, AnimationVector1D>) {
    alpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 800)
    )
}
