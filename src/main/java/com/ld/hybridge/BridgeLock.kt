package com.ld.hybridge

/** A lock for running blocks exclusively. */
public interface BridgeLock {
    /** Executes [block] while holding this lock. */
    public fun <T> withLock(block: () -> T): T
}
