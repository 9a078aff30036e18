package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 布尔类型的偏好设置流收集器
 * 
 * 用于收集和处理布尔类型偏好设置的内部类，通过Flow接口实现偏好设置的数据流式处理
 * 
 * @param P 泛型类型，表示偏好设置的值类型
 * @property source 偏好设置的源流，通常由DataStore提供
 * @property key 偏好设置的键，用于在偏好设置中查找特定的布尔值
 * @property defaultValue 当偏好设置中找不到指定键的值时使用的默认值；为空时使用false
 */
internal class BooleanPreferenceFlow<P : Any>(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: P?,
) : Flow<P> {
    override suspend fun collect(collector: FlowCollector<P>) {
        source.collect(BooleanPreferenceCollector(collector, key, defaultValue))
    }
}

/**
 * 从每份偏好设置中取出布尔值（或默认值）并发射给下游收集器
 */
internal class BooleanPreferenceCollector<P : Any>(
    private val downstream: FlowCollector<P>,
    private val key: String,
    private val defaultValue: P?,
) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
        // A missing key uses defaultValue, or false when that is null. With a null default, an
        // unset key and a stored false emit the same value.
        val result = value[PreferencesKeys.booleanKey(key)] ?: defaultValue ?: false
        // This cast is unchecked and relies on P being Boolean. A mismatch only shows downstream.
        downstream.emit(result as P)
    }
}
