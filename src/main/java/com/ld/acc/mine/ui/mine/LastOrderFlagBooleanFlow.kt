/*
 * Adapts a Preferences flow into a cold flow of Any? that carries one Boolean setting, read
 * through LastOrderFlagBooleanCollector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 订单标记的布尔值流
 */
internal class LastOrderFlagBooleanFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect builds a new collector, so separate collections share no state.
        flow.collect(LastOrderFlagBooleanCollector(collector, key, defaultValue))
    }
}
