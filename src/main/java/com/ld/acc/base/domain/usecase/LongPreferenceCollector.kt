/*
 * Maps each emitted Preferences snapshot to the Long stored under key, or else defaultValue, or
 * else 0L.
 */
package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector(
    private val downstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any upstream value that is not Preferences throws ClassCastException here.
        val preferences = value as Preferences

        downstream.emit(preferences[longPreferencesKey(key)] ?: defaultValue ?: 0L)
    }
}
