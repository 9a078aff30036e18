/*
 * Turns each Preferences snapshot from the upstream flow into one double value, emitting exactly
 * once per upstream emission and in the same order.
 */
package com.ld.acc.space.ui.space

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored double for [key], else [defaultValue], else 0.0. */
class InitialPageDoubleFlow(
    private val source: Flow<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            val result = value as Preferences
            // An upstream value that is not Preferences makes the cast throw ClassCastException,
            // and defaultValue is passed through without any check that it is a Double.
            collector.emit(result[doublePreferencesKey(key)] ?: (defaultValue ?: 0.0))
        }
    }
}
