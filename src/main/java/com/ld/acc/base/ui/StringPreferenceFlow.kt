/*
 * Turns each Preferences snapshot from the upstream flow into a single string value for one key,
 * with the lookup done by StringPreferenceFlowCollector.
 */
package com.ld.acc.base.ui

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(
        private val upstream: Flow<Preferences>,
        private val key : String,
        private val defaultValue: Any?
): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect subscribes to upstream again.
        upstream.collect (StringPreferenceFlowCollector<Any>(collector,key,defaultValue))
    }
}
