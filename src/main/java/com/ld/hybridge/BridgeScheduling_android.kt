package com.ld.hybridge

/**
 * Android actuals; each call to createBridgeLock builds a new lock.
 */
internal actual fun createBridgeLock(): BridgeLock = AndroidBridgeLock()
internal actual fun platformBridgeScheduler(): BridgeScheduler = AndroidBridgeScheduler
