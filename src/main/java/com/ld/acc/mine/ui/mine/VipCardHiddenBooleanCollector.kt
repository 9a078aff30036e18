/*
 * Turns each Preferences snapshot into the Boolean stored under one key; VipCardHiddenBooleanFlow
 * wraps its downstream collector in this class on every collect.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 布尔类型值收集器
 *
 * @property collector 用于向下游发射类型转换后值的收集器
 * @property key 布尔类型键名
 * @property defaultValue 键不存在时的默认值
 */
class VipCardHiddenBooleanCollector(
    private val collector: FlowCollector<Boolean?>,
    private val key: String,
    private val defaultValue: Boolean?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to defaultValue, then false; a null defaultValue therefore
        // reads as false rather than null.
        collector.emit(value[booleanPreferencesKey(key)] ?: defaultValue ?: false)
    }
}
