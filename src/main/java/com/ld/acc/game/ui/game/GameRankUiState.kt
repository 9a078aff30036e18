/*
 * Holds the ranking screen's state: tabs, the selected index, and page states keyed by tab id.
 * Helpers map a tab index to its id and then to its page, and the top background hides until both
 * the screen and the selected tab's page have loaded.
 */
package com.ld.acc.game.ui.game

import androidx.compose.runtime.Stable
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.ui.component.LoadingState

/**
 * 排行榜界面UI状态
 */
@Stable
data class GameRankUiState(
    val loadingState: LoadingState = LoadingState.Loading,
    val rankingGameTabs: List<GameTab> = emptyList(),
    val selectedTabIndex: Int = 0,
    val rankPages: Map<Long, RankPageState> = emptyMap(),
    val dataLoaded: Boolean = false
) {
    /**
     * 当前排行榜ID
     */
    val currentRankId: Long?
        get() = rankingGameTabs.getOrNull(selectedTabIndex)?.id

    /**
     * 获取指定索引的排行榜页面状态
     * 
     * @param index 请求的页面索引
     * @return 排行榜页面状态，如果不存在则返回null
     */
    fun indexOfRankPage(index: Int): RankPageState? {
        // An out-of-range index, or a tab with no page entry yet, gives null.
        return rankingGameTabs.getOrNull(index)?.let {
            rankPages[it.id]
        }
    }

    /**
     * 判断顶部背景是否应该展示
     * 当主页面和当前tab页面都成功后才会展示
     * 
     * @return 如果背景不应该显示则返回true
     */
    fun isTopBgShouldNotShow(): Boolean {
        // With no selected tab, the page lookup gives null, which is not Success, so the result is
        // true.
        return when {
            // 主页面加载成功
            loadingState == LoadingState.Success -> {
                // 判断当前tab页面是否加载成功
                rankPages[currentRankId]?.loadingState != LoadingState.Success
            }

            else -> {
                // Loading or any other non-Success screen state hides the background.
                true
            }
        }
    }
}
