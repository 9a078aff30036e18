/*
 * Maps each upstream Preferences snapshot to the Int stored under key and emits it.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ReadVipRefundedAtIntCollector(
    private val downstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Stored value, else the given default, else 0
    val orDefault = (value as Preferences)[intPreferencesKey(key)] ?: defaultValue ?: 0
    downstream.emit(orDefault)
  }
}
