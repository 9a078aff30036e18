/*
 * Converts each Preferences snapshot into the String stored under one key and forwards it to the
 * wrapped collector.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class StringPreferenceCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: String?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferenceValue = value[stringPreferencesKey(key)]
        // An absent key emits defaultValue, or the empty string if no default was given, so absent
        // and empty look alike downstream.
        collector.emit(preferenceValue ?: defaultValue ?: "")
    }
}
