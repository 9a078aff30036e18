/*
 * Forwards the Int stored under a key name, once per Preferences snapshot, to IntPreferenceFlow's
 * downstream.
 */
package com.ld.acc.space.ui.boost

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Fallback order: stored value, then the default of any type, then 0 when the default is
        // null.
        collector.emit(
            value[intPreferencesKey(key)] ?: defaultValue ?: 0
        )
    }
}
