/*
 * Sets the bridge's fixed protocol limits and the checks for namespace, operation, event, error
 * code and legacy V1 names. The two builder entry points create a fresh builder, run the caller's
 * block on it and return what build produces. bridgeNamespace validates the name first, so a bad
 * name throws before the block runs. Each check uses require, so a failing value throws
 * IllegalArgumentException whose message includes the value.
 */
package com.ld.hybridge

const val HybridBridgeProtocolVersion = "2.0"
const val HybridBridgeNativeSdkVersion = "0.2.4"
const val HybridBridgeMaxPayloadBytes = 256 * 1024
const val HybridBridgeMaxJsonDepth = 32
const val HybridBridgeMaxInFlightRequests = 64
const val HybridBridgeMaxPendingEvents = 64
const val HybridBridgeDefaultTimeoutMs = 60_000L
/**
 * Int.MAX_VALUE widened to Long, that is 2,147,483,647 ms, so any timeout within this cap still
 * fits in an Int.
 */
const val HybridBridgeMaxTimeoutMs = Int.MAX_VALUE.toLong()

/**
 * Starts with a letter, then letters, digits, underscores or hyphens, with no dot: "user-profile"
 * passes, but "a.b" and "1x" fail.
 */
private val LocalIdentifierRegex = Regex("^[A-Za-z][A-Za-z0-9_-]*$")
/**
 * "NOT_FOUND" passes, but "NotFound" and "_X" fail.
 */
private val ErrorCodeRegex = Regex("^[A-Z][A-Z0-9_]*$")

fun bridgeNamespace(name: String, block: BridgeNamespaceBuilder.() -> Unit): BridgeNamespace {
    validateNamespace(name)
    val builder = BridgeNamespaceBuilder(name)
    builder.block()
    return builder.build()
}

fun capabilityPolicy(block: CapabilityPolicyBuilder.() -> Unit): CapabilityPolicy {
    val builder = CapabilityPolicyBuilder()
    builder.block()
    return builder.build()
}

internal fun validateNamespace(value: String) {
    validateLocalIdentifier(value, "Namespace")
    require(value != "hybridge") { "Namespace uses reserved name hybridge" }
}

internal fun validateOperation(value: String) = validateLocalIdentifier(value, "Capability operation")

internal fun validateEvent(value: String) = validateLocalIdentifier(value, "Event name")

internal fun validateLocalIdentifier(value: String, label: String) {
    require(LocalIdentifierRegex.matches(value)) { "$label must be a single-segment ASCII identifier: $value" }
}

internal fun validateErrorCode(value: String, label: String) {
    require(ErrorCodeRegex.matches(value)) { "$label must use uppercase snake case: $value" }
}

/**
 * Legacy V1 names become JavaScript property names on the page, so they must be plain identifiers.
 */
private val LegacyV1IdentifierRegex = Regex("^[A-Za-z_][A-Za-z0-9_]*$")

internal fun validateLegacyV1WindowNamespace(value: String) {
    require(LegacyV1IdentifierRegex.matches(value)) { "Legacy V1 window namespace must be a JavaScript identifier: $value" }
    // The Web SDK's own globals are reserved.
    require(value != "hybridge" && !value.startsWith("__")) { "Legacy V1 window namespace uses a reserved name: $value" }
}

/**
 * Unlike the window namespace check, "hybridge" is allowed here, and only a leading double
 * underscore is rejected.
 */
internal fun validateLegacyV1MethodName(value: String) {
    require(LegacyV1IdentifierRegex.matches(value)) { "Legacy V1 method name must be a JavaScript identifier: $value" }
    require(!value.startsWith("__")) { "Legacy V1 method name uses a reserved name: $value" }
}
