package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 字符串 Flow 映射类（将 DataStore 的 Preferences Flow 映射到指定类型）
 *
 * @property source 原始 Preferences Flow
 * @property key 字符串类型键名
 * @property defaultValue 键不存在时的默认值
 */
class VipCardHiddenStringFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: String?
) : Flow<String?> {
    /**
     * Each collect wraps the downstream in a new collector. Every Preferences snapshot emits once,
     * even when changes to other keys leave this one the same.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(VipCardHiddenStringCollector(collector, key, defaultValue))
    }
}
