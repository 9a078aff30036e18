/*
 * Maps an upstream Preferences flow to Boolean values by passing each emission through
 * ShowDialogBooleanCollector to the downstream collector.
 */
package com.ld.acc.base.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowDialogBooleanFlow(val flow: Flow<Any?>, val key: String, val default: Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ShowDialogBooleanCollector(collector, key, default))
    }
}
