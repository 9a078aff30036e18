/*
 * Turns each Preferences snapshot into the Double stored under one key and passes it to the
 * downstream collector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Double?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to defaultValue, then to 0.0; for example, an absent key with a
        // null default emits 0.0.
        collector.emit(value[doublePreferencesKey(key)] ?: defaultValue ?: 0.0)
    }
}
