/*
 * Sealed set of outcomes for an automatic update check: an error message, no action, or a dialog
 * to show carrying the update details.
 */
package com.ld.acc.base.domain.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.ld.acc.core.data.module.UpdateInfo

sealed class AutoUpdateResult {
    @StabilityInferred(parameters = 1)
    data class Error(val message: String) : AutoUpdateResult()

    @StabilityInferred(parameters = 1)
    object NoAction : AutoUpdateResult()

    @StabilityInferred(parameters = 0)
    data class ShowDialog(val updateInfo: UpdateInfo) : AutoUpdateResult()
}
