/*
 * Maps each emitted Preferences snapshot to the String stored under key, or else defaultValue, or
 * else an empty string.
 */
package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector(
    private val downstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val preferences = value as Preferences

        // defaultValue is not type-checked, so a non-String default reaches downstream unchanged.
        downstream.emit(preferences[stringPreferencesKey(key)] ?: defaultValue ?: "")
    }
}
