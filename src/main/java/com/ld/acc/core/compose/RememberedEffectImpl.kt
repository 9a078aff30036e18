package com.ld.acc.core.compose

import androidx.compose.runtime.RememberObserver

/** Runs [effect] once when this object is remembered by the composition. */
class RememberedEffectImpl(
    private val effect: () -> Unit
) : RememberObserver {
    /**
     * Runs once the composition is applied, not while composing; abandoned compositions never run
     * it.
     */
    override fun onRemembered() {
        effect()
    }

    override fun onAbandoned() {
    }

    override fun onForgotten() {
    }
}
