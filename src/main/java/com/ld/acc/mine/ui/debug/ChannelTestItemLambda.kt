/*
 * Renders one debug list entry for channel testing. It reads the channel test list, the selected
 * index and the active channel's id and name from DebugViewModel, and passes them to
 * ChannelModifyCard. The card's select, apply and reset actions are routed back to the view model.
 */
package com.ld.acc.mine.ui.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * LazyColumn 列表项：渠道动态修改卡片
 */
internal class ChannelTestItemLambda(
    private val viewModel: DebugViewModel
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // These values are read during composition and passed down as plain arguments. The card
        // changes no state itself; it only reports user actions through the lambdas.
        val items = viewModel.channelTestItems
        val selectedIndex = viewModel.selectedChannelIndex
        val currentChannelId = viewModel.currentActiveChannelId
        val currentChannelName = viewModel.currentActiveChannelName
        ChannelModifyCard(
            testItems = items,
            selectedChannelIndex = selectedIndex,
            currentChannelId = currentChannelId,
            currentChannelName = currentChannelName,
            onSelectChannel = { viewModel.selectChannel(it) },
            onApplyChannel = { viewModel.applyChannelOverride() },
            onResetChannel = { viewModel.resetChannelOverride() }
        )
    }
}
