/*
 * Starts a capability's suspending handler for one pending request, only if the request is still
 * open and its session is still the runtime's active one. Whatever the handler returns or throws
 * goes back through the runtime scheduler to completeHandlerResult.
 */
package com.ld.hybridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

internal class HandleRequestStarter(
    private val pending: HybridBridgeRuntime.PendingRequest,
    private val runtime: HybridBridgeRuntime,
    private val session: HybridBridgeRuntime.Session,
    private val capability: BridgeCapability,
    private val request: CapabilityRequest,
    private val namespace: String,
    private val operation: String,
) : () -> Unit {
    override fun invoke() {
        // A request that has already completed, or one whose session was replaced, never reaches
        // its handler.
        if (!pending.completed && runtime.activeSession === session) {
            val handler = capability.handler
            val context = request
            val ns = namespace
            val op = operation
            handler.startCoroutine(
                context,
                object : Continuation<BridgeJsonValue> {
                    override val context: CoroutineContext = EmptyCoroutineContext
                    // The context is empty, so the handler may resume on any thread. Dispatching
                    // through the scheduler moves completion there, with success or exception kept
                    // in the Result.
                    override fun resumeWith(result: Result<BridgeJsonValue>) {
                        runtime.scheduler.dispatch {
                            runtime.completeHandlerResult(session, pending, ns, op, result)
                        }
                    }
                },
            )
        }
    }
}
