package com.ld.acc.mine.ui.coupon

import com.ld.acc.core.data.module.Coupon
import com.ld.acc.ui.component.LoadingState

/**
 * Tab 状态
 */
data class CouponTabState(
    val data: List<Coupon> = emptyList(),
    val loadingState: LoadingState = LoadingState.Loading,
    val loaded: Boolean = false,
)
