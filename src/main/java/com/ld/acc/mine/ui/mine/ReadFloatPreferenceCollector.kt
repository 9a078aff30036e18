/*
 * Turns each Preferences snapshot into the float stored under key and hands it to the wrapped
 * collector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

internal class ReadFloatPreferenceCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
): FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        // An absent key with a null defaultValue emits 0.0f.
        val value = prefs[floatPreferencesKey(key)] ?: defaultValue ?: 0.0f
        collector.emit(value as T)
    }
}
