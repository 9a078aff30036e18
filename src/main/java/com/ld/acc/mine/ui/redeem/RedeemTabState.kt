package com.ld.acc.mine.ui.redeem

import com.ld.acc.core.data.module.RedeemCodeRecord
import com.ld.acc.ui.component.LoadingState

/**
 * 单个TAB的状态
 *
 * @property data TAB数据列表
 * @property loadingState 加载状态
 * @property loaded 是否已加载过数据，用于缓存优化
 */
data class RedeemTabState(
    val data: List<RedeemCodeRecord> = emptyList(),
    val loadingState: LoadingState = LoadingState.Loading,
    val loaded: Boolean = false
)
