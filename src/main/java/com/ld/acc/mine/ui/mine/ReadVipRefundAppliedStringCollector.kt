/*
 * Turns each upstream Preferences snapshot into the String stored under key and forwards it
 * downstream.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ReadVipRefundAppliedStringCollector(
    private val downstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Stored value, else the given default, else an empty string
    val orDefault = (value as Preferences)[stringPreferencesKey(key)] ?: defaultValue ?: ""
    // emit suspends until the downstream collector has handled the value, so the next snapshot
    // waits.
    downstream.emit(orDefault)
  }
}
