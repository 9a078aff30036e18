/*
 * Holds the immutable state of the VIP screen: the user's membership, the available plans and
 * benefits, the chosen plan, and loading, purchase and message flags.
 */
package com.ld.acc.mine.ui.vip

import com.ld.acc.core.data.module.UserVipInfo
import com.ld.acc.core.data.module.VipBenefit
import com.ld.acc.core.data.module.VipPlan
import com.ld.acc.ui.component.LoadingState

/**
 * The defaults describe the first frame: nothing is loaded, no plan is chosen, loadingState is
 * Loading, and no refresh, purchase or message is pending.
 */
data class VipUiState(
    val userVipInfo: UserVipInfo? = null,
    val vipPlans: List<VipPlan> = emptyList(),
    val vipBenefits: List<VipBenefit> = emptyList(),
    val selectedPlan: VipPlan? = null,
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val isPurchasing: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null
)
