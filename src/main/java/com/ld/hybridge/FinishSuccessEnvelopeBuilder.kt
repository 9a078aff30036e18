/*
 * Fills a bridge JSON object with a successful response envelope: the session id, the pending
 * request's id, ok set to true, and the handler result.
 */
package com.ld.hybridge

internal class FinishSuccessEnvelopeBuilder(
    private val session: HybridBridgeRuntime.Session,
    private val pending: HybridBridgeRuntime.PendingRequest,
    private val result: BridgeJsonValue,
) : (BridgeJsonObjectBuilder) -> Unit {
    override fun invoke(builder: BridgeJsonObjectBuilder) {
        builder.put("type", "response"); builder.put("protocolVersion", "2.0"); builder.put("sessionId", session.id); builder.put("requestId", pending.requestId); builder.put("ok", true); builder.put("result", result)
    }
}
