/*
 * Lists the lifecycle points that diagnostics report: install, handshake, session, request
 * outcomes, event delivery, transport failure and destroy.
 */
package com.ld.hybridge

public enum class BridgeDiagnosticKind {
    InstallCompleted,
    HandshakeSucceeded,
    HandshakeFailed,
    SessionStarted,
    SessionEnded,
    RequestStarted,
    RequestSucceeded,
    RequestFailed,
    RequestTimedOut,
    RequestCancelled,
    EventDelivered,
    EventDropped,
    TransportFailed,
    DestroyCompleted,
}
