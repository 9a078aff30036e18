/*
 * Immutable state for a screen with two game tabs: each tab keeps its own game list and loading
 * state, and currentTab decides which pair the two getters return.
 */
package com.ld.acc.mine.ui.minegame

import com.ld.acc.core.data.module.Game
import com.ld.acc.ui.component.LoadingState

/**
 * 我的游戏页面UI状态
 */
data class MineGameUiState(
    // 当前选中的Tab
    val currentTab: MineGameTab = MineGameTab.MY_FOLLOWED,
    
    // 我关注的游戏列表
    val followedGames: List<Game> = emptyList(),
    
    // 下载游戏列表
    val downloadedGames: List<Game> = emptyList(),
    
    // 加载状态 - 两个列表分别存储
    val followedLoadingState: LoadingState = LoadingState.Loading,
    val downloadedLoadingState: LoadingState = LoadingState.Success,
    
    // 是否正在刷新
    val isRefreshing: Boolean = false,
    
    // 是否正在加载更多
    val isLoadingMore: Boolean = false,
    
    // 是否有更多数据
    val hasMoreData: Boolean = false,
    
    // 错误信息
    val error: String? = null,

    // 操作成功提示信息
    val successMessage: String? = null
) {
    /**
     * 获取当前Tab对应的游戏列表
     */
    fun getCurrentGames(): List<Game> {
        // This when over the enum has no else branch, so adding a tab breaks compilation here
        // until that tab is mapped.
        return when (currentTab) {
            MineGameTab.MY_FOLLOWED -> followedGames
            MineGameTab.DOWNLOADED -> downloadedGames
        }
    }
    
    /**
     * 获取当前Tab对应的加载状态
     */
    fun getCurrentLoadingState(): LoadingState {
        // With the defaults, a new state reports Loading for the followed tab but Success for the
        // downloaded tab.
        return when (currentTab) {
            MineGameTab.MY_FOLLOWED -> followedLoadingState
            MineGameTab.DOWNLOADED -> downloadedLoadingState
        }
    }
}
