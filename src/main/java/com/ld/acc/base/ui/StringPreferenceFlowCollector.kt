/*
 * Maps one Preferences snapshot to the string stored under a key, and forwards the result to the
 * downstream collector.
 */
package com.ld.acc.base.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlowCollector<out T:Any>(
        private val downstream: FlowCollector<Any?>,
        private val key : String,
        private val defaultValue : Any?
): FlowCollector<Preferences> {
    /**
     * If the key is absent and defaultValue is null, an empty string is emitted; a non-null
     * defaultValue is emitted as given, whatever its type.
     */
    override suspend fun emit(value: Preferences) = downstream.emit(value[stringPreferencesKey(key)] ?: defaultValue ?: "")
}
