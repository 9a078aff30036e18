package com.ld.acc.mine.ui.coupon

import com.ld.acc.core.data.module.CouponType

/**
 * 卡券列表页面UI状态
 */
data class CouponsUiState(
    // 当前选中的卡券类型
    val currentType: CouponType = CouponType.UNUSED,

    // 未使用卡券标签页的数据和状态
    val unusedTabState: CouponTabState = CouponTabState(),

    // 已使用卡券标签页的数据和状态
    val usedTabState: CouponTabState = CouponTabState(),

    // 已过期卡券标签页的数据和状态
    val expiredTabState: CouponTabState = CouponTabState(),

    // 是否正在刷新
    val isRefreshing: Boolean = false
)
