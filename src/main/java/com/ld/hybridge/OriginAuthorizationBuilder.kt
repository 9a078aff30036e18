/*
 * DSL builder that merges per-namespace policies into one ordered set of invocation keys and one
 * set of event keys.
 */
package com.ld.hybridge

public class OriginAuthorizationBuilder internal constructor() {
    private val declaredNamespaces = linkedSetOf<String>()
    internal val invocations = linkedSetOf<CapabilityKey>()
    internal val events = linkedSetOf<EventKey>()
    public fun namespace(name: String, block: NamespaceAuthorizationBuilder.() -> Unit) {
        validateNamespace(name)
        // A repeated namespace throws IllegalArgumentException before its block runs.
        require(declaredNamespaces.add(name)) { "Duplicate namespace policy: $name" }
        val namespace = NamespaceAuthorizationBuilder(name).apply(block)
        invocations += namespace.invocations
        events += namespace.events
    }
}
