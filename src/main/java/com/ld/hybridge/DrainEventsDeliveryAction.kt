/*
 * Runs when a queued event's delivery step fires. It clears the session's in-flight flag, logs the
 * event as delivered or as dropped because the session ended, then has the runtime drain the
 * session again.
 */
package com.ld.hybridge

internal class DrainEventsDeliveryAction(
    private val session: HybridBridgeRuntime.Session,
    private val runtime: HybridBridgeRuntime,
    private val event: HybridBridgeRuntime.PendingEvent,
) : () -> Unit {
    override fun invoke() {
        session.eventInFlight = false
        // An identity check: a session that was replaced after dispatch counts as dropped.
        if (runtime.activeSession === session) {
            runtime.diagnoseEvent(BridgeDiagnosticKind.EventDelivered, session, event.namespace, event.event)
        } else {
            runtime.diagnoseEvent(BridgeDiagnosticKind.EventDropped, session, event.namespace, event.event, "BRIDGE_SESSION_ENDED")
        }
        runtime.drainEvents(session)
    }
}
