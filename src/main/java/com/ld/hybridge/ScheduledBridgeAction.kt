/*
 * Single-method interface, so a lambda can serve as the cancel handle.
 */
package com.ld.hybridge

public fun interface ScheduledBridgeAction {
    public fun cancel()
}
