package com.ld.acc.mine.ui.myassets

import androidx.compose.runtime.Immutable
import com.ld.acc.core.data.module.ConsumptionRecord
import com.ld.acc.ui.component.LoadingState

/**
 * 消费记录页面UI状态
 */
@Immutable
data class MyAssetsUiState(
    // 导航状态
    val currentTopPage: TopPageType = TopPageType.ASSETS,
    val currentAssetStatus: AssetStatus = AssetStatus.ALL,

    // 加载状态
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,

    // 数据状态
    val allAssets: List<ConsumptionRecord> = emptyList(),
    val validAssets: List<ConsumptionRecord> = emptyList(),
    val invalidAssets: List<ConsumptionRecord> = emptyList(),
    val allAssetsLoaded: Boolean=false,
    val validAssetsLoaded: Boolean=false,
    val invalidAssetsLoaded: Boolean=false,
)
