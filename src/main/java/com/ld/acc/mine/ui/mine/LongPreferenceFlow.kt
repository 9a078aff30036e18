/*
 * Exposes one Long key of a Preferences flow as a Flow through LongPreferenceCollector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Long?
) : Flow<Long> {
    override suspend fun collect(
        collector: FlowCollector<Long>
    ) {
        // Every collect call starts a fresh collection of the source flow.
        flow.collect(
            LongPreferenceCollector(collector, key, defaultValue)
        )
    }
}
