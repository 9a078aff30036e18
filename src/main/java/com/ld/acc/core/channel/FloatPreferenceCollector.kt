/*
 * Maps every incoming Preferences snapshot to the Float stored under one key and passes it on to
 * the wrapped collector.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Float?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[floatPreferencesKey(key)]
        // Fallback order: stored value, then defaultValue, then 0f; e.g. key absent with a null
        // default emits 0.0.
        collector.emit(v ?: defaultValue ?: 0f)
    }
}
