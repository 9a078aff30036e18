package com.ld.hybridge

/** Schedules bridge work. */
public interface BridgeScheduler {
    /** Dispatches [block] for execution. */
    public fun dispatch(block: () -> Unit)

    /** Schedules [block] after [delayMilliseconds] and returns a handle to the scheduled action. */
    public fun schedule(delayMilliseconds: Long, block: () -> Unit): ScheduledBridgeAction
}
