/*
 * Maps an upstream Preferences flow to Float values by passing each emission through
 * ShowDialogFloatCollector to the downstream collector.
 */
package com.ld.acc.base.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowDialogFloatFlow(val flow: Flow<Any?>, val key: String, val default: Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ShowDialogFloatCollector(collector, key, default))
    }
}
