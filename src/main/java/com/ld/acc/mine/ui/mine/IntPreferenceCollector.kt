/*
 * Maps each Preferences snapshot to the Int stored under one key for a downstream collector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** 键不存在时依次回退到默认值和 0。 */
internal class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Int?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // For example, a stored 5 emits 5, while an absent key with default 3 emits 3.
        collector.emit(value[intPreferencesKey(key)] ?: defaultValue ?: 0)
    }
}
