package com.ld.hybridge

/** A declared bridge namespace and its immutable operation contract. */
public class BridgeNamespace internal constructor(
    public val name: String,
    internal val capabilitiesByOperation: Map<String, BridgeCapability>,
    internal val declaredEvents: Set<String>,
) {
    /**
     * Copies keep callers from reaching the internal capability map or event set.
     */
    public val operations: Set<String> = capabilitiesByOperation.keys.toSet()
    public val events: Set<String> = declaredEvents.toSet()
}
