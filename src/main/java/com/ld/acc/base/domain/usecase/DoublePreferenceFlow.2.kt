package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 基于Double类型的偏好设置流收集器
 * 
 * 定义一个内部类，用于收集和处理Double类型的偏好设置流，根据键值查找偏好设置，如果找不到则返回默认值
 * 
 * @param P 泛型类型，表示偏好设置的值类型
 * @property source 偏好设置的源流，通常由DataStore提供
 * @property key 偏好设置的键，用于查找特定的偏好设置项
 * @property defaultValue 默认值，当找不到指定键的偏好设置时返回该值；为空时返回0.0
 */
internal class DoublePreferenceFlow<P : Any>(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: P?,
) : Flow<P> {
    override suspend fun collect(collector: FlowCollector<P>) {
        source.collect(DoublePreferenceCollector(collector, key, defaultValue))
    }
}

/**
 * 从每份偏好设置中取出Double值（或默认值）并发射给下游收集器
 */
internal class DoublePreferenceCollector<P : Any>(
    private val downstream: FlowCollector<P>,
    private val key: String,
    private val defaultValue: P?,
) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to defaultValue, then to 0.0, so downstream always receives a
        // value. There is one emission per source snapshot, and repeated values are not filtered.
        val result = value[PreferencesKeys.doubleKey(key)] ?: defaultValue ?: 0.0
        // This cast is unchecked, so a P other than Double fails only where downstream reads the
        // value.
        downstream.emit(result as P)
    }
}
