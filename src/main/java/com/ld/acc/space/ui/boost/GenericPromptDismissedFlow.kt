/*
 * Wraps an upstream flow so that each collection routes its values through a new
 * GenericPromptDismissedCollector built from key and defaultValue.
 */
package com.ld.acc.space.ui.boost

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GenericPromptDismissedFlow(private val flow: Flow<Any?>, private val key: String, private val defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(GenericPromptDismissedCollector(collector, key, defaultValue))
    }
}
