/*
 * Turns each Preferences snapshot from the upstream flow into one long value, emitting exactly
 * once per upstream emission and in the same order.
 */
package com.ld.acc.space.ui.space

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored long for [key], else [defaultValue], else 0. */
class InitialPageLongFlow(
    private val source: Flow<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            val result = value as Preferences
            // The last fallback is the Long literal 0L rather than an Int zero, and a
            // non-Preferences upstream value makes the cast throw ClassCastException.
            collector.emit(result[longPreferencesKey(key)] ?: (defaultValue ?: 0L))
        }
    }
}
