package com.ld.hybridge

/**
 * Returned by invokeOnCancellation for the callback it registered.
 */
internal fun interface BridgeCancellationRegistration {
    fun dispose()
}
