package com.ld.hybridge

/**
 * Capability timeout limits.
 *
 * @property defaultTimeoutMs Bound used when a request omits its timeout field.
 * @property maxTimeoutMs Largest accepted finite timeout value.
 */
data class CapabilityTimeoutPolicy(
    val defaultTimeoutMs: Long = HybridBridgeDefaultTimeoutMs,
    val maxTimeoutMs: Long = defaultTimeoutMs,
    val allowInfiniteTimeout: Boolean = false,
) {
    init {
        // With no arguments both bounds are 60_000 ms. Passing only defaultTimeoutMs moves the max
        // with it.
        require(defaultTimeoutMs > 0) { "defaultTimeoutMs must be positive" }
        require(maxTimeoutMs >= defaultTimeoutMs) {
            "maxTimeoutMs must be >= defaultTimeoutMs"
        }
        // The cap is Int.MAX_VALUE ms, about 24.8 days, so every accepted bound fits in an Int.
        require(maxTimeoutMs <= Int.MAX_VALUE.toLong()) {
            "maxTimeoutMs must be <= 2147483647"
        }
    }
    override fun toString(): String =
        "CapabilityTimeoutPolicy(" +
            "defaultTimeoutMs=$defaultTimeoutMs, " +
            "maxTimeoutMs=$maxTimeoutMs, " +
            "allowInfiniteTimeout=$allowInfiniteTimeout)"
}
