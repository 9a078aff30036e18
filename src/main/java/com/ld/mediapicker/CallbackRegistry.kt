/*
 * Keeps callbacks in a concurrent map under random UUID keys. register returns the key, and
 * consume removes and returns the callback so each is delivered at most once.
 */
package com.ld.mediapicker

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds one-shot callback continuations across the temporary callback-proxy activity.
 */
object CallbackRegistry {
    private val callbacks = ConcurrentHashMap<String, (MediaResult) -> Unit>()

    fun register(callback: (MediaResult) -> Unit): String {
        return UUID.randomUUID().toString().also { callbackId ->
            callbacks[callbackId] = callback
        }
    }

    fun consume(callbackId: String): ((MediaResult) -> Unit)? = callbacks.remove(callbackId)

    fun remove(callbackId: String) {
        callbacks.remove(callbackId)
    }
}
