/*
 * Turns each Preferences snapshot into the long stored under key and hands it to the wrapped
 * collector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

internal class ReadLongPreferenceCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
): FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        // An absent key with a null defaultValue emits 0L.
        val value = prefs[longPreferencesKey(key)] ?: defaultValue ?: 0L
        collector.emit(value as T)
    }
}
