/*
 * Sets the flag FirstAccelerationSuccessCollector reads, so it then emits true.
 */
package com.ld.acc.space.ui.boost

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setFirstAccelerationDialogShown() {
    this[BoostViewModel.KEY_FIRST_ACCELERATION_DIALOG_SHOWN] = true
}
