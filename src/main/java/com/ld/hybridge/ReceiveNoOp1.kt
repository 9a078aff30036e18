package com.ld.hybridge

/** Completion callback that does nothing. */
internal object ReceiveNoOp1 : () -> Unit {
    /**
     * Shared singleton; safe to pass wherever a completion callback is required.
     */
    override fun invoke() = Unit
}
