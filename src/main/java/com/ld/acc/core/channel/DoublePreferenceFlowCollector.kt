/*
 * Maps each Preferences snapshot to the double stored under key and emits it to the wrapped
 * collector, one value per upstream snapshot.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Double类型Preferences Flow Collector
 */
class DoublePreferenceFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[doublePreferencesKey(key)]
        // A missing key falls back to defaultValue, then to 0.0 if that is also null.
        collector.emit(v ?: defaultValue ?: 0.0)
    }
}
