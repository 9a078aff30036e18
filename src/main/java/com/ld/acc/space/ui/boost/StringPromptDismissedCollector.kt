/*
 * Maps each upstream Preferences snapshot to the String stored under key and passes it to the
 * wrapped collector.
 */
package com.ld.acc.space.ui.boost

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class StringPromptDismissedCollector(private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // 未存储时依次回退到默认值、空字符串
        collector.emit(
            (value as Preferences)[stringPreferencesKey(key)] ?: defaultValue ?: ""
        )
    }
}
