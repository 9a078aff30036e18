/*
 * Lets callers register cancellation callbacks and fire them once. The flag and the callback map
 * share one lock, while callbacks run only after that lock is released.
 */
package com.ld.hybridge

/** Thread-safe cancellation signal. Callbacks run synchronously on the cancelling thread, or at once if already cancelled. */
public class MutableBridgeCancellationSignal public constructor() : BridgeCancellationSignal {
    private val lock = createBridgeLock()
    private var cancelled = false
    private var nextId = 0
    /**
     * Insertion-ordered, so cancel runs callbacks in the order they were registered.
     */
    private val callbacks = linkedMapOf<Int, () -> Unit>()

    override val isCancelled: Boolean get() = lock.withLock { cancelled }

    override fun invokeOnCancellation(callback: () -> Unit): BridgeCancellationRegistration {
        var immediate = false
        var id: Int? = null
        lock.withLock {
            if (cancelled) immediate = true
            else {
                id = nextId++
                callbacks[requireNotNull(id)] = callback
            }
        }
        if (immediate) {
            callback()
            return BridgeCancellationRegistration { }
        }
        // Removing the callback does nothing once cancel has cleared the map.
        return BridgeCancellationRegistration { lock.withLock { callbacks.remove(requireNotNull(id)) } }
    }

    public fun cancel() {
        val registered = lock.withLock {
            if (cancelled) return@withLock emptyList<() -> Unit>()
            cancelled = true
            callbacks.values.toList().also { callbacks.clear() }
        }
        // runCatching swallows each callback's failure, so a throwing callback does not stop the
        // rest.
        registered.forEach { callback -> runCatching(callback) }
    }
}
