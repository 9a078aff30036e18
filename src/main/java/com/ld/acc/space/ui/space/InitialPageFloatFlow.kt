/*
 * Turns each Preferences snapshot from the upstream flow into one float value, emitting exactly
 * once per upstream emission and in the same order.
 */
package com.ld.acc.space.ui.space

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored float for [key], else [defaultValue], else 0.0f. */
class InitialPageFloatFlow(
    private val source: Flow<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            val result = value as Preferences
            // The cast throws ClassCastException on a non-Preferences value, and the final
            // fallback is the Float literal 0.0f, while a non-null defaultValue of any type wins
            // over it.
            collector.emit(result[floatPreferencesKey(key)] ?: (defaultValue ?: 0.0f))
        }
    }
}
