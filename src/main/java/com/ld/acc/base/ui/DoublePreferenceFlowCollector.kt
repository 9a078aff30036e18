/*
 * Maps one Preferences snapshot to the double stored under a key, and forwards the result to the
 * downstream collector.
 */
package com.ld.acc.base.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlowCollector<out T:Any>(
        private val downstream: FlowCollector<Any?>,
        private val key : String,
        private val defaultValue : Any?
): FlowCollector<Preferences> {
    /**
     * If the key is absent and defaultValue is null, 0.0 is emitted; a non-null defaultValue is
     * emitted as given, whatever its type.
     */
    override suspend fun emit(value: Preferences) = downstream.emit(value[doublePreferencesKey(key)] ?: defaultValue ?: 0.0)
}
