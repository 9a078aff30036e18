/*
 * Maps each Preferences snapshot to the Boolean stored under key and emits it downstream, one
 * value per snapshot.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 订单标记的布尔值收集器
 */
internal class LastOrderFlagBooleanCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the key is absent, emits defaultValue as given, without a type check, or false when
        // that is null too.
        collector.emit(value[booleanPreferencesKey(key)] ?: defaultValue ?: false)
    }
}
