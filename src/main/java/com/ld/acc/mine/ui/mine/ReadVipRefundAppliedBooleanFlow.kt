/*
 * Wraps an upstream flow lazily: each collect call builds a new
 * ReadVipRefundAppliedBooleanCollector, so snapshots become Boolean values only while someone
 * collects.
 */
package com.ld.acc.mine.ui.mine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadVipRefundAppliedBooleanFlow(
    private val upstream: Flow<Any>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(ReadVipRefundAppliedBooleanCollector(collector, key, defaultValue))
  }
}
