/*
 * Suspends until the given progress animatable has run over one second to its full value of 1.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun animateBaseProgress(
    baseProgress: Animatable<Float, AnimationVector1D>,
) {
    // Returns only after the animation completes or the calling coroutine is cancelled.
    baseProgress.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 1000)
    )
}
