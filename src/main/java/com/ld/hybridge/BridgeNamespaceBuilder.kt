/*
 * Collects a namespace's capabilities and event names, checking each entry as it is added. build
 * copies both into a BridgeNamespace, and the linked collections keep registration order.
 */
package com.ld.hybridge

/** DSL receiver for registering a namespace's Capabilities and Events. */
public class BridgeNamespaceBuilder internal constructor(
    private val namespace: String,
) {
    private val capabilities: LinkedHashMap<String, BridgeCapability> = linkedMapOf()
    private val events: LinkedHashSet<String> = linkedSetOf()

    /** Registers an executable Capability operation. */
    public fun capability(
        operation: String,
        timeoutPolicy: CapabilityTimeoutPolicy = CapabilityTimeoutPolicy(),
        maxConcurrentRequests: Int = 64,
        handler: suspend (CapabilityRequest) -> BridgeJsonValue,
    ) {
        validateOperation(operation)
        // A duplicate operation is rejected rather than replaced, so each operation maps to
        // exactly one handler.
        require(operation !in capabilities) {
            "Duplicate Capability operation in $namespace: $operation"
        }
        // The limit is checked on each registration, so 0 or 65 throws while the default of 64
        // passes.
        require(maxConcurrentRequests in 1..64) {
            "maxConcurrentRequests must be in 1..64"
        }
        capabilities[operation] = BridgeCapability(
            operation = operation,
            timeoutPolicy = timeoutPolicy,
            maxConcurrentRequests = maxConcurrentRequests,
            handler = handler,
        )
    }

    /** Declares an outbound bridge Event name. */
    public fun event(name: String) {
        validateEvent(name)
        // add returns false for a name already present, which fails the check.
        require(events.add(name)) { "Duplicate Event in $namespace: $name" }
    }

    internal fun build(): BridgeNamespace =
        BridgeNamespace(namespace, capabilities.toMap(), events.toSet())
}
