package com.ld.hybridge

/** Completion callback that does nothing. */
internal object SubscriptionNoOp : () -> Unit {
    /**
     * A single shared instance; calling it any number of times has no effect.
     */
    override fun invoke() = Unit
}
