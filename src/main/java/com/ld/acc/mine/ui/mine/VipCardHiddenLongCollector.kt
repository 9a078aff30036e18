/*
 * Maps each Preferences snapshot to the Long stored under key and emits it downstream, one value
 * per snapshot.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * VIP卡片隐藏的长整数收集器
 */
internal class VipCardHiddenLongCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the key is absent, emits defaultValue as given, without a type check, or 0L when that
        // is null too.
        collector.emit(value[longPreferencesKey(key)] ?: defaultValue ?: 0L)
    }
}
