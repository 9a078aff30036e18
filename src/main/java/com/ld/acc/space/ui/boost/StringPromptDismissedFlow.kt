/*
 * Wraps an upstream flow so that each collection reads the String under key through a new
 * StringPromptDismissedCollector.
 */
package com.ld.acc.space.ui.boost

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringPromptDismissedFlow(private val flow: Flow<Any?>, private val key: String, private val defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(StringPromptDismissedCollector(collector, key, defaultValue))
    }
}
