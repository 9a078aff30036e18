/*
 * Views one float key of a Preferences flow as a Flow<Float>, creating a new
 * FloatPreferenceCollector each time it is collected.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Float?,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }
}
