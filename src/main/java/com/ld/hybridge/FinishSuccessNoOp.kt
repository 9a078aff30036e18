/*
 * A private singleton callback that does nothing when invoked.
 */
package com.ld.hybridge

private object FinishSuccessNoOp : () -> Unit {
    override fun invoke() = Unit
}
