/*
 * Exposes one Float key of a Preferences flow as a Flow through FloatPreferenceCollector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Float?
) : Flow<Float> {
    override suspend fun collect(
        collector: FlowCollector<Float>
    ) {
        // Every collect call starts a fresh collection of the source flow, with nothing shared
        // between collectors.
        flow.collect(
            FloatPreferenceCollector(collector, key, defaultValue)
        )
    }
}
