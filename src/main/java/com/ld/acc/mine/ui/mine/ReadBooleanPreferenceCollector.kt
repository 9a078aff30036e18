/*
 * Turns each Preferences snapshot into the boolean stored under key and hands it to the wrapped
 * collector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

internal class ReadBooleanPreferenceCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
): FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        // An absent key with a null defaultValue emits false.
        val value = prefs[booleanPreferencesKey(key)] ?: defaultValue ?: false
        collector.emit(value as T)
    }
}
