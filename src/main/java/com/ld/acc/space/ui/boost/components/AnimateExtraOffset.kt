/*
 * Moves an offset animatable to a caller-chosen target over one second.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * The target is used as a plain float, so the caller must pass the offset in the units it renders
 * with.
 */
internal suspend fun animateExtraOffset(extraOffset: Animatable<Float, AnimationVector1D>, extraOffsetDp: Float) {
    extraOffset.animateTo(
        targetValue = extraOffsetDp,
        animationSpec = tween(durationMillis = 1000)
    )
}
