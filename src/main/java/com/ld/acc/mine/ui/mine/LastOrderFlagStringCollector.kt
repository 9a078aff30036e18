/*
 * Maps each Preferences snapshot to the String stored under key and emits it downstream, one value
 * per snapshot.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 订单标记的字符串收集器
 */
internal class LastOrderFlagStringCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the key is absent, emits defaultValue as given, without a type check, or an empty
        // string when that is null too.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue ?: "")
    }
}
