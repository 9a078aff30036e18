/*
 * Pulls one Long key out of each Preferences snapshot so a Long collector can consume a
 * Preferences flow.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Long?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferenceValue = value[longPreferencesKey(key)]
        // Missing values fall back to defaultValue, and to 0L when that is also null, so
        // downstream never receives null.
        collector.emit(preferenceValue ?: defaultValue ?: 0L)
    }
}
