/*
 * Presents one string key of a Preferences flow as a cold Flow<String>, mapping each source
 * emission through StringPreferenceCollector.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: String?,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StringPreferenceCollector(collector, key, defaultValue))
    }
}
