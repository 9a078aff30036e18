/*
 * Carries a capability's failure with an error code, optional JSON details and a retry flag.
 */
package com.ld.hybridge

/**
 * Application-level failure raised by a capability.
 */
class CapabilityException(
    val code: String,
    message: String,
    val details: BridgeJsonValue? = null,
    val retryable: Boolean = false,
) : Exception(message) {
    init {
        validateErrorCode(code, "Capability error code")
        // Construction throws IllegalArgumentException for messages longer than 1024 characters.
        require(message.length <= 1024) {
            "Capability error message must not exceed 1024 characters"
        }
    }
}
