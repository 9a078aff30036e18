/*
 * Turns each Preferences snapshot into the Float stored under one key; VipCardHiddenFloatFlow
 * wraps its downstream collector in this class on every collect.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 浮点类型值收集器
 *
 * @property collector 用于向下游发射类型转换后值的收集器
 * @property key 浮点类型键名
 * @property defaultValue 键不存在时的默认值
 */
class VipCardHiddenFloatCollector(
    private val collector: FlowCollector<Float?>,
    private val key: String,
    private val defaultValue: Float?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to defaultValue, then 0f, so the emitted value is never null.
        collector.emit(value[floatPreferencesKey(key)] ?: defaultValue ?: 0f)
    }
}
