package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 偏好设置的字符串流
 * 
 * 用于从偏好设置中读取字符串值的流封装，支持数据流式读取
 * 
 * @param P 泛型类型，表示流中数据的类型，必须是非空类型
 * @property source 偏好设置的源流，包含所有偏好设置的键值对
 * @property key 要读取的字符串偏好设置的键
 * @property defaultValue 当偏好设置中找不到指定键时使用的默认值；为空时使用空字符串
 */
class StringPreferenceFlow<P : Any>(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: P?,
) : Flow<P> {
    // 实现了Flow接口的collect方法，用于启动流的收集并处理每个发射的值
    override suspend fun collect(collector: FlowCollector<P>) {
        // Every collect call re-collects source through a new collector, so each collector sees
        // the full stream from the start.
        source.collect(StringPreferenceCollector(collector, key, defaultValue))
    }
}

/**
 * 从每份偏好设置中取出字符串值（或默认值）并发射给下游收集器
 */
internal class StringPreferenceCollector<P : Any>(
    private val downstream: FlowCollector<P>,
    private val key: String,
    private val defaultValue: P?,
) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
        // A missing key yields defaultValue, or an empty string when that is null. In that case an
        // unset key and a stored empty string cannot be told apart.
        val result = value[PreferencesKeys.stringKey(key)] ?: defaultValue ?: ""
        // This cast is unchecked, so a P other than String fails only where downstream reads the
        // value.
        downstream.emit(result as P)
    }
}
