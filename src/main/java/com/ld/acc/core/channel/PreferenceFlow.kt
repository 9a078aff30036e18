/*
 * Exposes a Preferences flow as Flow<Any?> by routing every snapshot through
 * PreferenceFlowCollector with the given key and defaultValue.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import com.ld.acc.auth.ui.PreferenceFlowCollector
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preferences Flow 包装类
 */
class PreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The upstream flow is collected only when this flow is collected, once for each collect
        // call.
        flow.collect(PreferenceFlowCollector(collector, key, defaultValue))
    }
}
