package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Double类型Preferences Flow包装类
 */
class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collection subscribes upstream again, mapping every Preferences snapshot to the
        // double stored under key.
        flow.collect(DoublePreferenceFlowCollector(collector, key, defaultValue))
    }
}
