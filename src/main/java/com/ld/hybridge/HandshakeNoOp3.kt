/*
 * A private singleton callback whose invoke does nothing and returns Unit.
 */
package com.ld.hybridge

private object HandshakeNoOp3 : () -> Unit {
    override fun invoke() = Unit
}
