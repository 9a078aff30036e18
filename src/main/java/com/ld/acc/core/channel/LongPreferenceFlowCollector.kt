/*
 * Maps each Preferences snapshot to the long stored under key and forwards it to the wrapped
 * collector.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Long类型Preferences Flow Collector
 */
class LongPreferenceFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[longPreferencesKey(key)]
        // Only null is replaced, so a stored 0 stays 0; otherwise defaultValue is used, or 0L if
        // that is null too.
        collector.emit(v ?: defaultValue ?: 0L)
    }
}
