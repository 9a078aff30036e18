package com.ld.hybridge

/** Completion callback that does nothing. */
internal object ReceiveNoOp2 : () -> Unit {
    /**
     * Shared singleton; invoking it repeatedly changes nothing and returns Unit.
     */
    override fun invoke() = Unit
}
