/*
 * Turns each Preferences snapshot into the Long stored under one key; RefundAppliedLongFlow wraps
 * its downstream collector in this class on every collect.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Long 类型值收集器
 *
 * @property collector 用于向下游发射类型转换后值的收集器
 * @property key 键名
 * @property defaultValue 默认值
 */
class RefundAppliedLongCollector(
    private val collector: FlowCollector<Long?>,
    private val key: String,
    private val defaultValue: Long?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key with a null defaultValue emits 0L, so downstream never sees null.
        collector.emit(value[longPreferencesKey(key)] ?: defaultValue ?: 0L)
    }
}
