/*
 * Flips a shared Boolean on each tap over the element it is attached to, toggling control
 * visibility.
 */
package com.ld.video.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Tap handler that toggles controls visibility.
 */
private class ShowControlsTapHandler(
    private val showControls: MutableState<Boolean>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures suspends, handling taps until the pointer input is cancelled.
        detectTapGestures(
            onTap = {
                showControls.value = !showControls.value
            }
        )
    }
}
