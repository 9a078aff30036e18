package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Runs both cartridge animations side by side; returns the job of the extra-offset one.
private fun CoroutineScope.launchCartridgeAnimations(
    baseProgress: Animatable<Float, AnimationVector1D>,
    extraOffset: Animatable<Float, AnimationVector1D>,
    extraOffsetDp: Float
): Job {
    // This job is not returned, so it stops only when it completes or this scope is cancelled.
    launch { animateBaseProgress(baseProgress) }
    // The caller can join or cancel just this offset animation.
    return launch { animateExtraOffset(extraOffset, extraOffsetDp) }
}
