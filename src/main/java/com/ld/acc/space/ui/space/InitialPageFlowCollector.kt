/*
 * Passes the downstream collector the string stored under the key in each preferences snapshot, or
 * the default value when the key is absent.
 */
package com.ld.acc.space.ui.space

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class InitialPageFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {
    /**
     * The cast to the erased T is not checked, so the string reaches the collector as T whatever T
     * is.
     */
    override suspend fun emit(value: Preferences) {
        // Falls back to the default value, then to an empty string
        @Suppress("UNCHECKED_CAST")
        collector.emit((value[stringPreferencesKey(key)] ?: defaultValue ?: "") as T)
    }
}
