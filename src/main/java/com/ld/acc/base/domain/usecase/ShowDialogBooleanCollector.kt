/*
 * Turns each Preferences snapshot into the Boolean stored under key, falling back first to default
 * and then to false.
 */
package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ShowDialogBooleanCollector(val collector: FlowCollector<Any?>, val key: String, val default: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Upstream must emit Preferences, or this cast throws ClassCastException.
        collector.emit((value as Preferences)[booleanPreferencesKey(key)] ?: default ?: false)
    }
}
