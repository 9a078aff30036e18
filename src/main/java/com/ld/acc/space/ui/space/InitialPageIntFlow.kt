/*
 * Turns each Preferences snapshot from the upstream flow into one int value, emitting exactly once
 * per upstream emission and in the same order.
 */
package com.ld.acc.space.ui.space

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored int for [key], else [defaultValue], else 0. */
class InitialPageIntFlow(
    private val source: Flow<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            val result = value as Preferences
            // The cast throws ClassCastException on a non-Preferences value, and a non-null
            // defaultValue is emitted as given, without being checked or converted to Int.
            collector.emit(result[intPreferencesKey(key)] ?: (defaultValue ?: 0))
        }
    }
}
