/*
 * Carries one diagnostic record: a required kind and millisecond timestamp, plus optional session,
 * request and outcome fields, any of which may be left null. The constructor is internal, so only
 * code inside this module can create events, and construction rejects negative durations.
 */
package com.ld.hybridge

public class BridgeDiagnosticEvent internal constructor(
    public val kind: BridgeDiagnosticKind,
    public val timestampEpochMilliseconds: Long,
    public val origin: String? = null,
    public val sessionId: String? = null,
    public val requestId: String? = null,
    public val namespace: String? = null,
    public val operation: String? = null,
    public val event: String? = null,
    public val durationMilliseconds: Long? = null,
    public val errorCode: String? = null,
    public val transportAvailable: Boolean? = null,
    public val cleanupSucceeded: Boolean? = null,
) {
    init {
        // Null means no duration was measured and zero is accepted, so a value of -1 throws
        // IllegalArgumentException while 0 passes.
        require(durationMilliseconds == null || durationMilliseconds >= 0) {
            "durationMilliseconds must not be negative"
        }
    }

    /**
     * Prints every field in declaration order and shows absent values as null, because a plain
     * class gets no generated toString.
     */
    override fun toString(): String = buildString {
        append("BridgeDiagnosticEvent(")
        append("kind=").append(kind)
        append(", timestampEpochMilliseconds=").append(timestampEpochMilliseconds)
        append(", origin=").append(origin)
        append(", sessionId=").append(sessionId)
        append(", requestId=").append(requestId)
        append(", namespace=").append(namespace)
        append(", operation=").append(operation)
        append(", event=").append(event)
        append(", durationMilliseconds=").append(durationMilliseconds)
        append(", errorCode=").append(errorCode)
        append(", transportAvailable=").append(transportAvailable)
        append(", cleanupSucceeded=").append(cleanupSucceeded)
        append(")")
    }
}
