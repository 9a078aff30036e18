package com.ld.hybridge

/** Completion callback that does nothing. */
private object SendErrorNoOp : () -> Unit {
    /**
     * Private singleton, usable only inside this file; invoking it has no effect.
     */
    override fun invoke() = Unit
}
