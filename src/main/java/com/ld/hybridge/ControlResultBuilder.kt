/*
 * Fills a JSON object with the fixed success reply to a subscribe or unsubscribe control message,
 * carrying the session and request IDs.
 */
package com.ld.hybridge

internal class ControlResultBuilder(
    private val session: HybridBridgeRuntime.Session,
    private val requestId: String,
) : (BridgeJsonObjectBuilder) -> Unit {
    override fun invoke(builder: BridgeJsonObjectBuilder) {
        builder.put("type", "controlResult")
        builder.put("protocolVersion", "2.0")
        builder.put("sessionId", session.id)
        builder.put("requestId", requestId)
        builder.put("ok", true)
    }
}
