/*
 * Suppresses repeated navigation to the same route key. It remembers, per key, the time of the
 * last accepted navigation and trims old entries once the map grows past its limit.
 */
package com.ld.acc.core.navigation

import java.util.concurrent.ConcurrentHashMap

internal object NavigationDebouncer {
    private const val DEBOUNCE_INTERVAL = 200L
    private const val MAX_CACHE_SIZE = 100

    private val lastNavigationTimes = ConcurrentHashMap<String, Long>()

    fun shouldNavigate(routeKey: String): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastTime = lastNavigationTimes[routeKey] ?: 0L

        // A missing key counts as time 0, so the first call always passes. For example, if a key
        // was accepted at 1000 ms, a call at 1150 ms is rejected and one at 1201 ms passes.
        // Rejected calls leave the stored time unchanged.
        if (currentTime - lastTime > DEBOUNCE_INTERVAL) {
            if (lastNavigationTimes.size > MAX_CACHE_SIZE) {
                clearOldEntries()
            }
            lastNavigationTimes[routeKey] = currentTime
            return true
        }
        return false
    }

    private fun clearOldEntries() {
        val currentTime = System.currentTimeMillis()
        val iterator = lastNavigationTimes.entries.iterator()
        var removed = 0
        // Removes at most half the entries, and only those older than 10 seconds. Recent keys
        // survive, so the map can stay above MAX_CACHE_SIZE.
        val targetRemoval = lastNavigationTimes.size / 2

        while (iterator.hasNext() && removed < targetRemoval) {
            val entry = iterator.next()
            if (currentTime - entry.value > 10000) {
                iterator.remove()
                removed++
            }
        }
    }

    internal fun clear() {
        lastNavigationTimes.clear()
    }
}
