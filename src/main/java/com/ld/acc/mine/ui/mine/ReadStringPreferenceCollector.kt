/*
 * Turns each Preferences snapshot into the string stored under key and hands it to the wrapped
 * collector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

internal class ReadStringPreferenceCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
): FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        // An absent key with a null defaultValue emits an empty string.
        val value = prefs[stringPreferencesKey(key)] ?: defaultValue ?: ""
        collector.emit(value as T)
    }
}
