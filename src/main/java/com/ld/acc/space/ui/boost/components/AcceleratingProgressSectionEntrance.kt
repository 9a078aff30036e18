/*
 * Drives two entrance Animatables toward 1f: invoke starts both at once in the caller's scope and
 * suspends until both jobs end.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

private class AcceleratingProgressSectionEntrance(
    private val consoleEntranceProgress: Animatable<Float, AnimationVector1D>,
    private val cartridgeEntranceProgress: Animatable<Float, AnimationVector1D>,
) {

    // Runs both entrance animations in parallel and waits for both to finish.
    private suspend fun invoke(scope: CoroutineScope) {
        // Launching both before joining lets them run together, so the total time is the longer of
        // the two animations rather than their sum.
        listOf(
            scope.launch {
                consoleEntranceProgress.animateTo(1f, entranceTween)
            },
            scope.launch {
                cartridgeEntranceProgress.animateTo(1f, entranceTween)
            },
        ).joinAll()
    }
}
