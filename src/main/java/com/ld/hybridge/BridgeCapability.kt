/*
 * Pairs an operation name with its timeout policy, concurrency limit and suspending request
 * handler.
 */
package com.ld.hybridge

public class BridgeCapability(
    public val operation: String,
    public val timeoutPolicy: CapabilityTimeoutPolicy,
    public val maxConcurrentRequests: Int,
    internal val handler: suspend (CapabilityRequest) -> BridgeJsonValue,
)
