/*
 * Turns each Preferences snapshot into whether the first acceleration dialog was shown.
 */
package com.ld.acc.space.ui.boost

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FirstAccelerationSuccessCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key counts as not shown, so emissions are never null.
        collector.emit(
            value[BoostViewModel.KEY_FIRST_ACCELERATION_DIALOG_SHOWN] ?: false
        )
    }
}
