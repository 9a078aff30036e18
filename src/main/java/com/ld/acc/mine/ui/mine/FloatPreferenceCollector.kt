/*
 * Turns each Preferences snapshot into the Float stored under one key and passes it downstream.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Float?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to defaultValue, then to 0f; for example, an absent key with
        // default 1.5f emits 1.5f.
        collector.emit(value[floatPreferencesKey(key)] ?: defaultValue ?: 0f)
    }
}
