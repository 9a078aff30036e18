package com.ld.acc.space.ui.boost

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads an Int preference by key name, falling back to the given default.
 */
class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    /**
     * Each collector re-reads upstream; typed as Any? because the default is passed through
     * without any type check.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(IntPreferenceCollector(collector, key, defaultValue))
    }
}
