/*
 * Turns each Preferences snapshot into a Boolean by reading one key, so that a Preferences stream
 * can feed a Boolean collector.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPreferenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Boolean?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferenceValue = value[booleanPreferencesKey(key)]
        // When the key is absent, defaultValue is used, and false if that is null too.
        collector.emit(preferenceValue ?: defaultValue ?: false)
    }
}
