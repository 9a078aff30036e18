/*
 * Turns each Preferences snapshot into the String stored under one key; VipCardHiddenStringFlow
 * wraps its downstream collector in this class on every collect.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 字符串类型值收集器
 *
 * @property collector 用于向下游发射类型转换后值的收集器
 * @property key 字符串类型键名
 * @property defaultValue 键不存在时的默认值
 */
class VipCardHiddenStringCollector(
    private val collector: FlowCollector<String?>,
    private val key: String,
    private val defaultValue: String?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key with a null defaultValue emits an empty string, so downstream never
        // receives null.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue ?: "")
    }
}
