package com.ld.hybridge

/**
 * Request passed to a bridge capability implementation.
 *
 * @property requestId Request identifier.
 * @property sessionId Page session identifier.
 * @property origin Trusted origin that initiated the request.
 * @property payload JSON object argument.
 * @property deadlineEpochMilliseconds Epoch millisecond deadline, or `null`
 *   when there is none.
 * @property cancellation Request-scoped cancellation signal.
 */
data class CapabilityRequest(
    val requestId: String,
    val sessionId: String,
    val origin: TrustedOrigin,
    val payload: BridgeJsonObject,
    val deadlineEpochMilliseconds: Long?,
    val cancellation: BridgeCancellationSignal,
)
