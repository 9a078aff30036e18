/*
 * Shows the search screen body inside the caller's padding and picks one of two stages from
 * uiState's currentStage, either history with hot searches or live results. Each stage's callbacks
 * go to SearchViewModel methods, so this function holds no state of its own and only reads
 * uiState. Both game-click handlers follow the same order: log an analytics click event, call
 * recordSearchHistory, then navigate to the game's detail page. Acceleration requests, refresh and
 * retry are passed straight to the view model.
 */
package com.ld.acc.game.ui.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackSearchResultClick
import com.ld.acc.core.navigation.FeedbackInlet
import com.ld.acc.core.navigation.FeedbackType

/**
 * Presentation shell for switching between history and live search result stages.
 */
@Composable
internal fun SearchScreenContent(
    gameServiceViewModel: GameServiceSelectionViewModel,
    searchViewModel: SearchViewModel,
    searchModule: String?,
    uiState: State<SearchUiState>,
    contentPaddingValues: PaddingValues
) {
    // The caller's padding is applied once here, and each stage then fills only the space left
    // inside it through fillMaxSize.
    Box(
        modifier = Modifier.padding(contentPaddingValues),
        contentAlignment = Alignment.TopStart
    ) {
        // Reading uiState.value here subscribes this composable, so a change of currentStage swaps
        // the whole stage on recomposition.
        when (uiState.value.currentStage) {
            SearchStage.HISTORY -> {
                // The click lambdas read uiState.value when they run, not when they are composed,
                // so the logged searchContent is the query text at the moment of the tap.
                SearchHistoryStage(
                    searchHistory = uiState.value.searchHistory,
                    hotSearchGames = uiState.value.hotSearchGames,
                    hotSearchLoadingState = uiState.value.hotSearchLoadingState,
                    gameServiceViewModel = gameServiceViewModel,
                    onHistoryClick = searchViewModel::onSearchHistoryClick,
                    onClearHistory = searchViewModel::clearSearchHistory,
                    onHotSearchClick = header@{ game ->
                        AnalyticsManager.trackSearchResultClick(
                            sourceEntrance = searchModule ?: "",
                            sourceModule = "HotSearch",
                            searchContent = uiState.value.searchQuery.text,
                            positionContent = "Game",
                            gameId = game.id.toString(),
                            gameName = game.gameName,
                            resultRank = "UpdateTime"
                        )
                        // The analytics event is logged first, then history is recorded, then
                        // navigation is requested, which is the same order as the result-click
                        // handler below.
                        searchViewModel.recordSearchHistory()
                        // game.id is passed to the navigator unchanged, while the analytics call
                        // above received it converted with toString().
                        searchViewModel.navigator.navigateToGameDetail(game.id)
                    },
                    onAccelerateGame = content@{ game, server, source ->
                        searchViewModel.startGameAcceleration(game, server, source)
                    },
                    onRetryHotSearch = searchViewModel::refreshHotSearch,
                    modifier = Modifier.fillMaxSize()
                )
            }
            // hasSearchQuery below comes from lastSearchQuery, not from searchQuery.text, which
            // analytics read. If lastSearchQuery is empty, hasSearchQuery is false even when
            // searchQuery.text contains characters.
            SearchStage.REALTIME_SEARCH -> {
                // Result clicks report searchViewModel.getSearchModule() as the stage, while hot-search
                // clicks report the fixed "HotSearch". A null searchModule argument is sent as an
                // empty string in both. Feedback from here is always filed as a missing game from
                // the search page.
                SearchResultsStage(
                    searchResults = uiState.value.searchResults,
                    searchLoadingState = uiState.value.searchLoadingState,
                    isRefreshing = uiState.value.isRefreshing,
                    hasSearchQuery = uiState.value.lastSearchQuery.isNotEmpty(),
                    gameServiceViewModel = gameServiceViewModel,
                    onGameClick = row@{ game ->
                        AnalyticsManager.trackSearchResultClick(
                            sourceEntrance = searchModule ?: "",
                            sourceModule = searchViewModel.getSearchModule(),
                            searchContent = uiState.value.searchQuery.text,
                            positionContent = "Game",
                            gameId = game.id.toString(),
                            gameName = game.gameName,
                            resultRank = "UpdateTime"
                        )
                        searchViewModel.recordSearchHistory()
                        // Navigation goes through the navigator property of the same view model
                        // whose recordSearchHistory was just called.
                        searchViewModel.navigator.navigateToGameDetail(game.id)
                    },
                    onAccelerateGame = header@{ game, server, source ->
                        searchViewModel.startGameAcceleration(
                            game = game,
                            gameService = server,
                            source = source
                        )
                    },
                    onRefresh = searchViewModel::refreshSearch,
                    onFeedbackClick = {
                        searchViewModel.navigator.navigateToFeedback(
                            feedbackInlet = FeedbackInlet.SEARCH_PAGE,
                            feedbackType = FeedbackType.MISSING_GAME
                        )
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
