/*
 * Forwards the Long stored under a key name, once per Preferences snapshot, to a downstream
 * collector.
 */
package com.ld.acc.space.ui.boost

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Fallback order: stored value, then the default of any type, then 0L when the default is
        // null.
        collector.emit(
            value[longPreferencesKey(key)] ?: defaultValue ?: 0L
        )
    }
}
