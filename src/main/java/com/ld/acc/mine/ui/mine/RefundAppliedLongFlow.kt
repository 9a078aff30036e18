package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preferences Flow 映射实现（Long 类型）
 *
 * @property source 原始 Preferences Flow
 * @property key 键名
 * @property defaultValue 默认值（键不存在时返回）
 */
class RefundAppliedLongFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Long?
) : Flow<Long?> {
    /**
     * Each collect wraps the downstream in a new collector, so every Preferences snapshot emits
     * one value, even when this key is unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(RefundAppliedLongCollector(collector, key, defaultValue))
    }
}
