/*
 * Adapts a Preferences flow into a cold flow of Any? that carries one Int setting, read through
 * VipCardHiddenIntCollector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * VIP卡片隐藏的整数流
 */
internal class VipCardHiddenIntFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect builds a new collector, so separate collections share no state.
        flow.collect(VipCardHiddenIntCollector(collector, key, defaultValue))
    }
}
