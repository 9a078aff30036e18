/*
 * Describes a failure reported across the bridge, owned either by the bridge itself or by a
 * namespaced capability. Construction passes the code to validateErrorCode and ties the namespace
 * to the source.
 */
package com.ld.hybridge

public data class BridgeError(
    public val code: String,
    public val message: String,
    public val source: BridgeErrorSource = BridgeErrorSource.Bridge,
    public val namespace: String? = null,
    public val details: BridgeJsonValue? = null,
    public val retryable: Boolean = false,
) {
    init {
        validateErrorCode(code, "Bridge error code")
        // For example, source Capability with a null namespace throws, and so does source Bridge
        // with any non-null namespace.
        when (source) {
            BridgeErrorSource.Bridge -> require(namespace == null) {
                "Bridge-owned errors must not declare a namespace"
            }

            BridgeErrorSource.Capability -> {
                val resolvedNamespace = requireNotNull(namespace) {
                    "Capability-owned errors must declare a namespace"
                }
                validateNamespace(resolvedNamespace)
            }
        }
    }
}
