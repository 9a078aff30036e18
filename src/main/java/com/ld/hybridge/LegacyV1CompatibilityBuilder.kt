/*
 * Collects Legacy V1 method routes and an optional close route, validating names as each is added.
 * build requires at least one method and keeps the methods in declaration order.
 */
package com.ld.hybridge

/** Declares the Legacy V1 methods and an optional close capability. */
public class LegacyV1CompatibilityBuilder(
    private val windowNamespace: String,
) {
    /**
     * An insertion-ordered map keeps declaration order and lets method() detect a repeated name.
     */
    private val methods = linkedMapOf<String, LegacyV1MethodRoute>()
    private var closeCapability: LegacyV1CapabilityRoute? = null

    /**
     * operation defaults to the method name; a repeated method name throws.
     */
    public fun method(name: String, namespace: String, operation: String = name) {
        validateLegacyV1MethodName(name)
        validateNamespace(namespace)
        validateOperation(operation)
        require(name !in methods) { "Duplicate Legacy V1 method: $name" }
        methods[name] = LegacyV1MethodRoute(name, namespace, operation)
    }

    /** Routes Legacy V1 close to one capability; it may be configured only once. */
    public fun closeWith(namespace: String, operation: String) {
        validateNamespace(namespace)
        validateOperation(operation)
        require(closeCapability == null) { "Legacy V1 close Capability is already configured" }
        closeCapability = LegacyV1CapabilityRoute(namespace, operation)
    }

    internal fun build(): LegacyV1Compatibility {
        require(methods.isNotEmpty()) { "Legacy V1 compatibility must declare at least one method" }
        return LegacyV1Compatibility(
            windowNamespace = windowNamespace,
            methods = methods.values.toList(),
            closeCapability = closeCapability,
        )
    }
}
