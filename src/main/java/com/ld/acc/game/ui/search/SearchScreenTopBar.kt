/*
 * Renders SearchTopBar from the current SearchUiState and passes view model functions as the
 * callbacks for typing, searching, clearing and going back.
 */
package com.ld.acc.game.ui.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

/**
 * 搜索页面顶部栏
 * 使用 SearchViewModel 来管理状态
 */
@Composable
internal fun SearchScreenTopBar(
    viewModel: SearchViewModel,
    uiStateDelegate: State<SearchUiState>,
) {
    // Reading the State through a delegate inside this composable makes it recompose when the
    // state value changes.
    val uiState by uiStateDelegate

    SearchTopBar(
        searchKeyword = uiState.searchQuery,
        onSearchQueryChange = viewModel::updateSearchQuery,
        onSearch = viewModel::performSearch,
        onClearSearch = viewModel::clearSearchQuery,
        onBack = { viewModel.navigator.navigateBack() },
        isLoading = uiState.isManualSearching,
        initialHint = uiState.initialHint,
    )

}
