/*
 * Sets the shared visibility flag to false when the disposable effect is disposed.
 */
package com.ld.acc.ui.component

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class VisibilityDisposable(
    private val isVisible: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        isVisible.value = false
    }
}
