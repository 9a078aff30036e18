/*
 * Turns each Preferences snapshot into the Int stored under one key; RefundAppliedIntFlow wraps
 * its downstream collector in this class on every collect.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Int 类型值收集器
 *
 * @property collector 用于向下游发射类型转换后值的收集器
 * @property key 键名
 * @property defaultValue 默认值
 */
class RefundAppliedIntCollector(
    private val collector: FlowCollector<Int?>,
    private val key: String,
    private val defaultValue: Int?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to defaultValue, then 0, so null is never emitted downstream.
        collector.emit(value[intPreferencesKey(key)] ?: defaultValue ?: 0)
    }
}
