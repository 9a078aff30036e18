/*
 * Turns each Preferences snapshot from the upstream flow into one boolean value, emitting exactly
 * once per upstream emission and in the same order.
 */
package com.ld.acc.space.ui.space

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored boolean for [key], else [defaultValue], else false. */
class InitialPageBooleanFlow(
    private val source: Flow<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            val result = value as Preferences
            // The cast above throws ClassCastException for any non-Preferences upstream value, and
            // a non-null defaultValue is emitted unchanged even when it is not a Boolean.
            collector.emit(result[booleanPreferencesKey(key)] ?: (defaultValue ?: false))
        }
    }
}
