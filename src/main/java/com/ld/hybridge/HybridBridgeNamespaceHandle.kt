/*
 * Exposes a namespace's name and emits a named event carrying a JSON payload.
 */
package com.ld.hybridge

interface HybridBridgeNamespaceHandle {
    val name: String
    fun emit(event: String, payload: BridgeJsonValue): Boolean
}
