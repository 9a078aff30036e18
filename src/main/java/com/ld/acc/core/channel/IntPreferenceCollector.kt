/*
 * Reads one Int key out of each Preferences snapshot and forwards it, with defaults filling in
 * when the key is missing.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Int?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferenceValue = value[intPreferencesKey(key)]
        // An absent key with defaultValue 5 emits 5; with a null default it emits 0.
        collector.emit(preferenceValue ?: defaultValue ?: 0)
    }
}
