/*
 * Turns each upstream Preferences snapshot into the Double stored under key and emits that
 * downstream.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ReadVipRefundAppliedDoubleCollector(
    private val downstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Stored value, else the given default, else 0.0
    val orDefault = (value as Preferences)[doublePreferencesKey(key)] ?: defaultValue ?: 0.0
    downstream.emit(orDefault)
  }
}
