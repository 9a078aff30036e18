/*
 * Maps each Preferences snapshot to the Long stored under one key for a downstream collector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Long?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to defaultValue, then to 0L; for example, absent with a null
        // default emits 0L.
        collector.emit(value[longPreferencesKey(key)] ?: defaultValue ?: 0L)
    }
}
