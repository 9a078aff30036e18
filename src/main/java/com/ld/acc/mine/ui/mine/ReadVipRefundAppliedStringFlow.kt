/*
 * Adapts an upstream flow so that each collect runs it through a new
 * ReadVipRefundAppliedStringCollector, emitting one String per Preferences snapshot.
 */
package com.ld.acc.mine.ui.mine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadVipRefundAppliedStringFlow(
    private val upstream: Flow<Any>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(ReadVipRefundAppliedStringCollector(collector, key, defaultValue))
  }
}
