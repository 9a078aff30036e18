/*
 * Adapts a Preferences flow into a cold flow of Any? that carries one String setting, read through
 * LastOrderFlagStringCollector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 订单标记的字符串流
 */
internal class LastOrderFlagStringFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect builds a new collector, so separate collections share no state.
        flow.collect(LastOrderFlagStringCollector(collector, key, defaultValue))
    }
}
