/*
 * A single-method interface returned when registering for cancellation, exposing dispose.
 */
package com.ld.hybridge

public fun interface BridgeCancellationRegistration {
    fun dispose()
}
