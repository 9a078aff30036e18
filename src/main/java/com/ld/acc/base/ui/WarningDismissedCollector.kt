/*
 * Turns a DataStore Preferences flow into a flow of one integer preference read by key.
 */
package com.ld.acc.base.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class WarningDismissedCollector<T>(
    private val flowCollector: FlowCollector<Any>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits defaultValue, or 0 when that is also null.
        flowCollector.emit(value[intPreferencesKey(key)] ?: defaultValue ?: 0)
    }
}
