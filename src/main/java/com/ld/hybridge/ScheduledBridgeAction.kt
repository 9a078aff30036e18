package com.ld.hybridge

/**
 * Handle for a scheduled bridge action; cancel() is its only operation.
 */
public interface ScheduledBridgeAction {
    public fun cancel()
}
