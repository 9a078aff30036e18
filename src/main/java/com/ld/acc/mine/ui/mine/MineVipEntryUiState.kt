/*
 * Holds the state for a VIP card, its refund figures and phone draft, and its order entries.
 */
package com.ld.acc.mine.ui.mine

import androidx.compose.runtime.Immutable
import com.ld.acc.mine.ui.mine.components.VipCardActionState

/**
 * Changes are made through copy, so an instance stays unchanged for Compose.
 */
@Immutable
data class MineVipEntryUiState(
    val showVipCard: Boolean = false,
    val actionState: VipCardActionState = VipCardActionState.FREEZE,
    val remainingDurationText: String = "0天0小时",
    val estimatedRefundAmount: String = "0.00",
    val refundPhoneDraft: String = "",
    val orderTitle: String? = null,
    val badgeCountInfo: List<MineOrderEntry> = MineOrderEntry.defaultOrderEntries
)
