/*
 * Maps each Preferences snapshot from the upstream flow to one value for DoublePreferenceFlow's
 * downstream collector.
 */
package com.ld.acc.space.ui.boost

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored Double for the key, else the default, else 0.0.
 */
class DoublePreferenceCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The default is emitted as given, untyped: unset key with default 1.5 emits 1.5; with a
        // null default, 0.0.
        collector.emit(
            value[doublePreferencesKey(key)] ?: defaultValue ?: 0.0
        )
    }
}
