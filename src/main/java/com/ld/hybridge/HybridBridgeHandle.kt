package com.ld.hybridge

/** Lifecycle contract for WebView bridge handles. */
interface HybridBridgeHandle {
    val transportAvailable: Boolean
    fun namespace(name: String): HybridBridgeNamespaceHandle
    /**
     * Ends this handle's lifecycle. The interface defines no behaviour for calls made after it.
     */
    fun destroy()
}
