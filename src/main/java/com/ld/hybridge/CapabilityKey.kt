package com.ld.hybridge

/**
 * Capability identifier.
 *
 * @property namespace Namespace of the capability.
 * @property operation Operation name within the namespace.
 */
data class CapabilityKey(
    val namespace: String,
    val operation: String,
) {
    /**
     * Same text as the generated data-class toString; equality still compares both fields.
     */
    override fun toString(): String = "CapabilityKey(namespace=$namespace, operation=$operation)"
}
