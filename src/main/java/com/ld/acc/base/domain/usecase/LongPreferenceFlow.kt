/*
 * Each collect call routes upstream through a new LongPreferenceCollector, so the subscriber
 * receives the Long read under key for every snapshot.
 */
package com.ld.acc.base.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val upstream: Flow<Any?>, private val key: String, private val defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        upstream.collect(LongPreferenceCollector(downstream, key, defaultValue))
    }
}
