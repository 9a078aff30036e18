/*
 * Reports whether work is cancelled and lets callers register a callback, returning a
 * registration.
 */
package com.ld.hybridge

public interface BridgeCancellationSignal {
    val isCancelled: Boolean
    fun invokeOnCancellation(callback: () -> Unit): BridgeCancellationRegistration
}
