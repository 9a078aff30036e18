/*
 * Wraps a Preferences flow so collectors receive the long value stored under key instead of whole
 * snapshots.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Long类型Preferences Flow包装类
 */
class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call builds a new LongPreferenceFlowCollector that converts every upstream
        // snapshot.
        flow.collect(LongPreferenceFlowCollector(collector, key, defaultValue))
    }
}
