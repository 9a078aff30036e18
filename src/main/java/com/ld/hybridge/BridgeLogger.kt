/*
 * Only error must be implemented, since debug and diagnostic default to doing nothing. NoOp
 * discards errors too.
 */
package com.ld.hybridge

/** Receives diagnostics from a bridge. */
public interface BridgeLogger {
    public fun debug(message: String) {}

    public fun error(message: String, throwable: Throwable? = null)

    public fun diagnostic(event: BridgeDiagnosticEvent) {}

    public companion object {
        public val NoOp: BridgeLogger = object : BridgeLogger {
            override fun error(message: String, throwable: Throwable?) {}
        }
    }
}
