/*
 * Adapts a Preferences flow into a cold flow of Any? that carries one Double setting, read through
 * VipCardHiddenDoubleCollector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * VIP卡片隐藏的双精度浮点数流
 */
internal class VipCardHiddenDoubleFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect builds a new collector, so separate collections share no state.
        flow.collect(VipCardHiddenDoubleCollector(collector, key, defaultValue))
    }
}
