/*
 * Supplies the Android implementations: a new lock per call and one shared scheduler.
 */
package com.ld.hybridge

internal fun createBridgeLock(): BridgeLock = AndroidBridgeLock()
internal fun platformBridgeScheduler(): BridgeScheduler = AndroidBridgeScheduler
