package com.ld.acc.game.ui.search

import androidx.compose.ui.text.input.TextFieldValue
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.storage.SearchHistoryItem
import com.ld.acc.ui.component.LoadingState

/**
 * 搜索UI状态
 */
data class SearchUiState(
    val searchQuery: TextFieldValue = TextFieldValue(""),
    val currentStage: SearchStage = SearchStage.HISTORY,

    // 搜索历史相关
    val searchHistory: List<SearchHistoryItem> = emptyList(),

    // 热门搜索相关
    val hotSearchGames: List<Game> = emptyList(),
    val hotSearchLoadingState: LoadingState = LoadingState.Success,

    // 搜索结果相关
    val searchResults: List<Game> = emptyList(),
    val searchLoadingState: LoadingState = LoadingState.Loading,

    // 搜索结果页相关的刷新状态
    val isRefreshing: Boolean = false,
    val isManualSearching: Boolean = false,

    val lastSearchQuery: String = "",
    val searchError: String? = null,
    val initialHint: String? = null
)
