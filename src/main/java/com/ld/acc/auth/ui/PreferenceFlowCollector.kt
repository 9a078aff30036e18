/*
 * Wraps a downstream collector so that each Preferences snapshot emits the string stored under the
 * key, falling back to defaultValue and then to an empty string.
 */
package com.ld.acc.auth.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 读取指定键的字符串值，缺失时依次回退到默认值和空字符串
 */
fun PreferenceFlowCollector(
    collector: FlowCollector<Any>,
    key: String,
    defaultValue: Any?
): FlowCollector<Preferences> {
    // The two fallbacks make sure null is never emitted, which Flow<Any> requires.
    return FlowCollector { preferences ->
        collector.emit(preferences[stringPreferencesKey(key)] ?: defaultValue ?: "")
    }
}
