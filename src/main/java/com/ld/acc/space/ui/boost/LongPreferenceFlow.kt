/*
 * Exposes a Long preference as a flow, with LongPreferenceCollector mapping each upstream
 * snapshot.
 */
package com.ld.acc.space.ui.boost

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect subscribes to the upstream flow anew; nothing is read before that.
        flow.collect(LongPreferenceCollector(collector, key, defaultValue))
    }
}
