/*
 * Turns each upstream Preferences snapshot into the Float stored under key and passes it to the
 * downstream collector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ReadVipRefundAppliedFloatCollector(
    private val downstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Stored value, else the given default, else 0f
    val orDefault = (value as Preferences)[floatPreferencesKey(key)] ?: defaultValue ?: 0f
    downstream.emit(orDefault)
  }
}
