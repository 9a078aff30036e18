/*
 * Turns each Preferences snapshot into the Int stored under key, falling back first to default and
 * then to 0.
 */
package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ShowDialogIntCollector(val collector: FlowCollector<Any?>, val key: String, val default: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Upstream must emit Preferences, or this cast throws ClassCastException.
        collector.emit((value as Preferences)[intPreferencesKey(key)] ?: default ?: 0)
    }
}
