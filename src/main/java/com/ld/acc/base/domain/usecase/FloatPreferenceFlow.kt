/*
 * Each collect call routes upstream through a new FloatPreferenceCollector, so the subscriber
 * receives the Float read under key for every snapshot.
 */
package com.ld.acc.base.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val upstream: Flow<Any?>, private val key: String, private val defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }
}
