/*
 * Collects capability and event keys for one namespace, validating each name before adding it;
 * repeats collapse in the ordered sets.
 */
package com.ld.hybridge

public class NamespaceAuthorizationBuilder internal constructor(private val namespace: String) {
    internal val invocations = linkedSetOf<CapabilityKey>()
    internal val events = linkedSetOf<EventKey>()
    public fun invoke(operation: String) { validateOperation(operation); invocations += CapabilityKey(namespace, operation) }
    public fun subscribe(event: String) { validateEvent(event); events += EventKey(namespace, event) }
}
