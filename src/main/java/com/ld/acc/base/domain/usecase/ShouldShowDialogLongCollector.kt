/*
 * Collector that maps each Preferences snapshot to the long stored under key and forwards it
 * downstream.
 */
package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ShouldShowDialogLongCollector<T>(
    private val downstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A non-Preferences value makes the cast throw; a missing key emits defaultValue, or 0L
        // when that is null too.
        downstream.emit((value as Preferences)[longPreferencesKey(key)]
            ?: defaultValue ?: 0L)
    }
}
