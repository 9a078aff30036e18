/*
 * Maps each DataStore Preferences snapshot from the wrapped flow to the double stored under key
 * and emits it downstream, so collecting this flow collects the wrapped one.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(Collector(collector, key, defaultValue))

    }

    private class Collector(
        private val collector: FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Preferences> {
        override suspend fun emit(preferences: Preferences) {
            // When the key is missing, this falls back to defaultValue and then to 0.0, so null is
            // never emitted; a default that is not a Double passes through unchanged.
            val value = preferences[doublePreferencesKey(key)] ?: defaultValue ?: 0.0
            collector.emit(value)
        }
    }

}
