/*
 * Springs the given scale to 1f and suspends until it settles; damping 0.6 and stiffness 300 give
 * a softer, bouncier motion than the offset springs.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

private suspend fun animateScale(scale: Animatable<Float, AnimationVector1D>) {
    scale.animateTo(
        targetValue = 1f,
        animationSpec = spring(
            dampingRatio = 0.6f,
            stiffness = 300f
        )
    )
}
