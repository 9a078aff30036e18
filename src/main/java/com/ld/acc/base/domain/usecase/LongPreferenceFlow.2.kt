package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Long类型的偏好设置数据流
 *
 * 定义Long类型数据的偏好设置数据流类，用于监听和传输Long值。
 * 读取指定键的Long值并应用默认值，确保调用方总能获取到一个值。
 *
 * @param P 偏好设置的值类型
 * @property source 偏好设置源数据流
 * @property key 偏好设置键
 * @property defaultValue 默认值，当偏好设置未找到指定键时返回此值；为空时返回0
 */
internal class LongPreferenceFlow<P : Any>(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: P?,
) : Flow<P> {
    override suspend fun collect(collector: FlowCollector<P>) {
        source.collect(LongPreferenceCollector(collector, key, defaultValue))
    }
}

/**
 * 从每份偏好设置中取出Long值（或默认值）并发射给下游收集器
 */
internal class LongPreferenceCollector<P : Any>(
    private val downstream: FlowCollector<P>,
    private val key: String,
    private val defaultValue: P?,
) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to defaultValue, then to 0L, so an absent key with a null
        // default emits 0L. Every source snapshot emits once, even when this key did not change.
        val result = value[PreferencesKeys.longKey(key)] ?: defaultValue ?: 0L
        // This cast is unchecked, so P must match Long. A mismatch only shows where downstream
        // reads the value.
        downstream.emit(result as P)
    }
}
