/*
 * Maps one Preferences snapshot to the long stored under a key, and forwards the result
 * downstream.
 */
package com.ld.acc.base.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlowCollector<out T:Any>(
        private val downstream: FlowCollector<Any?>,
        private val key : String,
        private val defaultValue : Any?
): FlowCollector<Preferences> {
    /**
     * If the key is absent and defaultValue is null, 0L is emitted; a non-null defaultValue is
     * emitted as given, whatever its type.
     */
    override suspend fun emit(value: Preferences) = downstream.emit(value[longPreferencesKey(key)] ?: defaultValue ?: 0L)
}
