/*
 * Wraps an upstream flow so that each collection reads the Boolean under key through a new
 * BooleanPromptDismissedCollector.
 */
package com.ld.acc.space.ui.boost

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPromptDismissedFlow(private val flow: Flow<Any?>, private val key: String, private val defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(BooleanPromptDismissedCollector(collector, key, defaultValue))
    }
}
