/*
 * Exposes one Double key of a Preferences flow as a Flow, mapping every snapshot through
 * DoublePreferenceCollector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 从偏好数据流中读取指定键的 Double 值。 */
internal class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Double?
) : Flow<Double> {
    override suspend fun collect(
        collector: FlowCollector<Double>
    ) {
        // Every collect call starts a fresh collection of the source flow, and nothing is cached
        // between collectors.
        flow.collect(
            DoublePreferenceCollector(collector, key, defaultValue)
        )
    }
}
