/*
 * Turns each Preferences snapshot into the Float stored under key, falling back first to default
 * and then to 0f.
 */
package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ShowDialogFloatCollector(val collector: FlowCollector<Any?>, val key: String, val default: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Upstream must emit Preferences, or this cast throws ClassCastException.
        collector.emit((value as Preferences)[floatPreferencesKey(key)] ?: default ?: 0f)
    }
}
