/*
 * Forwards app messages from a flow to the mine view model, acting only on the feedback badge
 * refresh message.
 */
package com.ld.acc.mine.ui.mine

import kotlinx.coroutines.flow.FlowCollector

/** 收到刷新反馈角标的消息时刷新角标状态，其余消息忽略。 */
internal class AppMessageCollector(private val viewModel: MineViewModel) : FlowCollector<com.ld.acc.core.navigation.AppMessage> {
    override suspend fun emit(
        value: com.ld.acc.core.navigation.AppMessage
    ) {
        when (value) {
            is com.ld.acc.core.navigation.AppMessage.RefreshFeedbackBadge -> viewModel.settingsPreferencesUseCase.refreshFeedbackBadgeState()
            else -> Unit
        }
    }
}
