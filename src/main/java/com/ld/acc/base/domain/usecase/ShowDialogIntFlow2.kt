/*
 * Maps an upstream Preferences flow to Int values by passing each emission through
 * ShowDialogIntCollector2 to the downstream collector.
 */
package com.ld.acc.base.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowDialogIntFlow2(val flow: Flow<Any?>, val key: String, val default: Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ShowDialogIntCollector2(collector, key, default))
    }
}
