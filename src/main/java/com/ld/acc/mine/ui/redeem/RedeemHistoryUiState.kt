/*
 * Keeps a separate RedeemTabState for each history filter, with currentType naming the selected
 * tab, plus a shared refreshing flag.
 */
package com.ld.acc.mine.ui.redeem

data class RedeemHistoryUiState(
    val currentType: RedeemHistoryType = RedeemHistoryType.ALL,
    val allTabState: RedeemTabState = RedeemTabState(),
    val activeTabState: RedeemTabState = RedeemTabState(),
    val expiredTabState: RedeemTabState = RedeemTabState(),
    val isRefreshing: Boolean = false,
)
