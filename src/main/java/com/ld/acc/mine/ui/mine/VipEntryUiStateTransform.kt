package com.ld.acc.mine.ui.mine

import com.ld.acc.core.data.module.AppProp

internal class VipEntryUiStateTransform {
    // Clears the order entries when disabled by the app props, otherwise takes the order title from the configured tab.
    suspend operator fun invoke(
        state: MineVipEntryUiState,
        prop: AppProp
    ): MineVipEntryUiState {
        // When disabled, orderTitle keeps its earlier value; otherwise a missing configured tab
        // sets it to null.
        return if (prop.getDisableQukebaOrderInMine()) {
            state.copy(badgeCountInfo = emptyList())
        } else {
            state.copy(orderTitle = prop.getQukebaOrderInMine()?.tabName)
        }
    }
}
