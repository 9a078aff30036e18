/*
 * Turns each Preferences snapshot into the string stored under one key, using
 * StringPreferenceFlowCollector, so it behaves like StringPreferenceFlow.
 */
package com.ld.acc.base.ui

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlow(
        private val upstream: Flow<Preferences>,
        private val key : String,
        private val defaultValue: Any?
): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect subscribes to upstream again.
        upstream.collect (StringPreferenceFlowCollector<Any>(collector, key, defaultValue))
    }
}
