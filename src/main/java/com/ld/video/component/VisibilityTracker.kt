package com.ld.video.component

import androidx.compose.runtime.Stable

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 可见性跟踪器
 */
@Stable
class VisibilityTracker {
    /**
     * Starts false, so nothing counts as visible until the first update.
     */
    private val _visibilityState = MutableStateFlow(false) // 默认不可见

    /**
     * 可见性状态
     */
    val visibilityState: StateFlow<Boolean> = _visibilityState

    /**
     * 更新可见性状态
     */
    internal fun updateVisibility(isVisible: Boolean) {
        // StateFlow skips equal values, so repeated updates don't re-notify collectors.
        _visibilityState.value = isVisible
    }
}
