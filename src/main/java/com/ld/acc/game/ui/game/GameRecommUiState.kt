/*
 * Holds immutable screen state: recommendation modules, loading, refresh and error status, plus
 * hot-search words with the index of the one shown.
 */
package com.ld.acc.game.ui.game

import androidx.compose.runtime.Immutable
import com.ld.acc.core.data.module.GameRecommItem
import com.ld.acc.ui.component.LoadingState

@Immutable
data class GameRecommUiState(
    val modules: List<GameRecommItem> = emptyList(),
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val hotSearchWords: List<String> = emptyList(),
    val hotSearchIndex: Int = 0
) {
    /**
     * An empty list or an out-of-range index yields the fixed placeholder text.
     */
    val currentHotSearchWord: String
        get() = hotSearchWords.getOrNull(hotSearchIndex) ?: "搜索游戏"

    val shouldRotateHotSearch: Boolean
        get() = hotSearchWords.size > 1
}
