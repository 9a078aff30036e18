/*
 * Runs each block while holding one private monitor, so blocks never overlap.
 */
package com.ld.hybridge

internal class AndroidBridgeLock : BridgeLock {
    private val monitor = Any()

    override fun <T> withLock(block: () -> T): T = synchronized(monitor) { block() }
}
