/*
 * Holds the immutable state of the space screen: the game list, loading and refresh flags, search
 * text, optional promoted banner, list and floating items, and hot-search words with a rotation
 * index.
 */
package com.ld.acc.space.ui.space

import androidx.compose.runtime.Stable
import com.ld.acc.core.data.module.BannerItem
import com.ld.acc.core.data.module.SpacePromotedGameItem
import com.ld.acc.ui.component.LoadingState

/**
 * Marked stable for Compose. currentHotSearchWord falls back to the default hint when the list is
 * empty or the index is out of range (for example, index 3 with two words). Rotation applies only
 * with two or more words.
 */
@Stable
data class SpaceUiState(
    // 数据模型
    val games: List<SpaceGameItemUiState> = emptyList(),

    // 状态
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,

    // 搜索
    val searchQuery: String = "搜索游戏",
    val error: String? = null,

    // 推广内容
    val bannerPromotedItems: List<BannerItem>? = null,
    val listPromotedItems: List<SpacePromotedGameItem>? = null,
    val floatingPromotedItem: SpacePromotedGameItem? = null,
    val showFloatingPromoted: Boolean = false,

    // 热搜
    val hotSearchWords: List<String> = emptyList(),
    val currentHotSearchIndex: Int = 0
) {
    /**
     * 当前热搜词
     */
    val currentHotSearchWord: String
        get() = hotSearchWords.getOrNull(currentHotSearchIndex) ?: "搜索游戏"

    /**
     * 是否需要轮播热搜
     */
    val shouldRotateHotSearch: Boolean
        get() = hotSearchWords.size > 1
}
