/*
 * Projects one int key of a Preferences flow into a Flow<Int>; every snapshot is forwarded, even
 * when this key's value has not changed.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Int?,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IntPreferenceCollector(collector, key, defaultValue))
    }
}
