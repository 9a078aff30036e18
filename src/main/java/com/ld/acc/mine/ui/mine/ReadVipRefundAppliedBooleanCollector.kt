/*
 * Maps each Preferences snapshot from upstream to the Boolean stored under key and forwards that
 * one value downstream.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ReadVipRefundAppliedBooleanCollector(
    private val downstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Stored value, else the given default, else false
    val orDefault = (value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue ?: false
    downstream.emit(orDefault)
  }
}
