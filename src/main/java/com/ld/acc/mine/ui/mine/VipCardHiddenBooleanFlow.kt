package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 布尔类型 Flow 映射
 *
 * @property source 原始 Preferences Flow
 * @property key 布尔类型键名
 * @property defaultValue 键不存在时的默认值
 */
class VipCardHiddenBooleanFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Boolean?
) : Flow<Boolean?> {
    /**
     * Each collect wraps the downstream in a new collector, so every Preferences snapshot emits
     * one value, even when this key is unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(VipCardHiddenBooleanCollector(collector, key, defaultValue))
    }
}
