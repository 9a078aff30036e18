/*
 * Maps each Preferences snapshot to the Int stored under key and emits it downstream, one value
 * per snapshot.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * VIP卡片隐藏的整数收集器
 */
internal class VipCardHiddenIntCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the key is absent, emits defaultValue as given, without a type check, or 0 when that
        // is null too.
        collector.emit(value[intPreferencesKey(key)] ?: defaultValue ?: 0)
    }
}
