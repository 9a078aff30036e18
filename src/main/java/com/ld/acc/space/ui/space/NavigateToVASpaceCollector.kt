/*
 * Reacts only to NavigateToVASpaceWithGmsCheck messages by signalling the view model's navigation
 * command, and ignores every other message; tryEmit does not suspend while doing so.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.navigation.AppMessage
import kotlinx.coroutines.flow.FlowCollector

internal class NavigateToVASpaceCollector(
    private val viewModule: SpaceViewModule
) : FlowCollector<AppMessage> {
    override suspend fun emit(value: AppMessage) {
        if (value is AppMessage.NavigateToVASpaceWithGmsCheck) {
            viewModule._navigateToVASpaceCommand.tryEmit(Unit)
        }
    }
}
