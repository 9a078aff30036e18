/*
 * Turns each Preferences snapshot into the double stored under key and hands it to the wrapped
 * collector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey

import kotlinx.coroutines.flow.FlowCollector

internal class ReadDoublePreferenceCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
): FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        // An absent key with a null defaultValue emits 0.0.
        val value = prefs[doublePreferencesKey(key)] ?: defaultValue ?: 0.0
        collector.emit(value as T)
    }
}
