package com.ld.acc.space.ui.boost

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads a Float preference by key name, falling back to the given default.
 */
class FloatPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    /**
     * Each collect re-reads upstream; typed as Any? because a default of any type passes through
     * unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }
}
