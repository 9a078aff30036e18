package com.ld.acc.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

/**
 * Calls [onStateChanged] with the previous and the new value whenever [value] differs
 * from the last value seen, starting from [initialValue].
 */
@Composable
fun <T> RememberStateChange(
    value: T,
    initialValue: T? = null,
    onStateChanged: suspend (old: T?, new: T) -> Unit,
) {
    // Holds the last value passed on and survives recomposition. It starts at initialValue, so a
    // first value equal to it never fires.
    val currentValue = remember { mutableStateOf(initialValue) }

    LaunchedEffect(
        value,
        remember<suspend CoroutineScope.() -> Unit>(value, onStateChanged) {
            {
                if (currentValue.value != value) {
                    onStateChanged(currentValue.value, value)
                    // This is set only after the callback returns, so if a new value cancels a
                    // suspended callback, the next call still gets this older value.
                    currentValue.value = value
                }
            }
        },
    )
}

@Composable
fun <T> RememberStateChange(
    value: T,
    initialValue: T? = null,
    onStateChanged: suspend (T) -> Unit,
) {
    RememberStateChange(
        value = value,
        initialValue = initialValue,
        onStateChanged = remember<suspend (T?, T) -> Unit>(onStateChanged) {
            { _, new -> onStateChanged(new) }
        },
    )
}

/**
 * Calls [onTargetStateReached] when the value changes into an [R] from a value that was not an [R].
 */
@Composable
inline fun <T, reified R : T> RememberTargetState(
    value: T,
    initialValue: T? = null,
    noinline onTargetStateReached: suspend (R) -> Unit,
) {
    // Fires only on entering R; a change between two R values does not fire.
    RememberStateChange(
        value = value,
        initialValue = initialValue,
        onStateChanged = remember<suspend (T?, T) -> Unit>(onTargetStateReached) {
            { old, new ->
                if (new is R && old !is R) onTargetStateReached(new)
            }
        },
    )
}
