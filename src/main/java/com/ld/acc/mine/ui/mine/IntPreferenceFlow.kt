/*
 * Every collection of this flow collects the source Preferences flow and maps it through
 * IntPreferenceCollector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 从偏好数据流中读取指定键的 Int 值。 */
internal class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Int?
) : Flow<Int> {
    override suspend fun collect(
        collector: FlowCollector<Int>
    ) {
        // Each emission of the source suspends until the downstream collector has handled the
        // mapped Int.
        flow.collect(
            IntPreferenceCollector(collector, key, defaultValue)
        )
    }
}
