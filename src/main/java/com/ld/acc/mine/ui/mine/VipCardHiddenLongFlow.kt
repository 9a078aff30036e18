/*
 * Adapts a Preferences flow into a cold flow of Any? that carries one Long setting, read through
 * VipCardHiddenLongCollector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * VIP卡片隐藏的长整数流
 */
internal class VipCardHiddenLongFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect builds a new collector, so separate collections share no state.
        flow.collect(VipCardHiddenLongCollector(collector, key, defaultValue))
    }
}
