/*
 * Maps each emitted Preferences snapshot to the Boolean stored under key, or else defaultValue, or
 * else false.
 */
package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector(
    private val downstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any upstream value that is not Preferences throws ClassCastException here.
        val preferences = value as Preferences
        downstream.emit(preferences[booleanPreferencesKey(key)] ?: defaultValue ?: false)
    }
}
