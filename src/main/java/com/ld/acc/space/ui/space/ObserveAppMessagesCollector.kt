/*
 * Reacts to app-wide messages for the space screen. A GMS-check navigation message triggers the
 * view model's GMS check, a refresh message reloads data with the application context, and every
 * other message is ignored.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.util.appContext
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveAppMessagesCollector(
    private val viewModel: VASpaceViewModel
) : FlowCollector<AppMessage> {
    override suspend fun emit(value: AppMessage) {
        when (value) {
            is AppMessage.NavigateToVASpaceWithGmsCheck -> {
                viewModel.checkGmsInstalled()
            }

            is AppMessage.RefreshVASpace -> {
                viewModel.refreshData(appContext)
            }

            else -> {}
        }
    }
}
