/*
 * Fills a bridge JSON object with an event envelope holding the session id, namespace, event name
 * and payload, under a fixed protocol version string.
 */
package com.ld.hybridge

internal class EmitEnvelopeBuilder(
    private val session: HybridBridgeRuntime.Session,
    private val namespace: String,
    private val event: String,
    private val payload: BridgeJsonValue,
) : (BridgeJsonObjectBuilder) -> Unit {
    override fun invoke(builder: BridgeJsonObjectBuilder) {
        builder.put("type", "event"); builder.put("protocolVersion", "2.0"); builder.put("sessionId", session.id); builder.put("namespace", namespace); builder.put("event", event); builder.put("payload", payload)
    }
}
