/*
 * Maps each emitted Preferences snapshot to the Double stored under key, or else defaultValue, or
 * else 0.0.
 */
package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector(
    private val downstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any upstream value that is not Preferences throws ClassCastException here.
        val preferences = value as Preferences

        downstream.emit(preferences[doublePreferencesKey(key)] ?: defaultValue ?: 0.0)
    }
}
