/*
 * Maps one Preferences snapshot to the boolean stored under a key, and forwards the result to the
 * downstream collector.
 */
package com.ld.acc.base.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlowCollector<out T:Any>(
        private val downstream: FlowCollector<Any?>,
        private val key : String,
        private val defaultValue : Any?
): FlowCollector<Preferences> {
    /**
     * The fallback chain is stored value, then defaultValue, then false; a non-null defaultValue
     * of any type is forwarded unchanged, for example "x" instead of a Boolean.
     */
    override suspend fun emit(value: Preferences) = downstream.emit(value[booleanPreferencesKey(key)] ?: defaultValue ?: false)
}
