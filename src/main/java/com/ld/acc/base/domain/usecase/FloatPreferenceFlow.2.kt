package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Float类型的偏好设置数据流，找不到指定键时返回默认值，默认值为空时返回0
 */
@Suppress("UNCHECKED_CAST")
internal class FloatPreferenceFlow<P : Any>(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: P?,
) : Flow<P> {
    override suspend fun collect(collector: FlowCollector<P>) {
        // Each collect call builds its own collector, so concurrent collections share no state.
        source.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }
}

/**
 * 从每份偏好设置中取出Float值（或默认值）并发射给下游收集器
 */
internal class FloatPreferenceCollector<P : Any>(
    private val downstream: FlowCollector<P>,
    private val key: String,
    private val defaultValue: P?,
) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
        // A stored Float takes priority over defaultValue. With neither present, 0.0F is emitted.
        // Every source snapshot produces exactly one emission.
        val result = value[PreferencesKeys.floatKey(key)] ?: defaultValue ?: 0.0F
        downstream.emit(result as P)
    }
}
