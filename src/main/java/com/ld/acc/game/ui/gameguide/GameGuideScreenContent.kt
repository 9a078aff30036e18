/*
 * Builds a content lambda for a slot that supplies PaddingValues, wrapping the game guide pager in
 * pull-to-refresh content driven by the screen's UI state and view model.
 */
package com.ld.acc.game.ui.gameguide

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.ld.acc.ui.component.RefreshableContent

/**
 * Returns a lambda instead of composing directly, so callers can pass it as a padding-aware
 * content slot; only the caller's modifier receives the padding.
 */
fun gameGuideScreenContent(pagerState: PagerState, viewModel: GameGuideViewModel, uiState: State<GameGuideUiState>,modifier: Modifier) =
    @Composable { paddingValues: PaddingValues ->
        Box(modifier = modifier.padding(paddingValues)) {
            // Loading and refreshing flags come from the same state value, and a pull gesture asks
            // the view model to reload the guide.
            RefreshableContent(
                state = uiState.value.loadingState,
                isRefreshing = uiState.value.isRefreshing,
                modifier = Modifier.fillMaxSize(),
                onRefresh = { viewModel.refreshGameGuide() },

                ) {
                // Receives the State holder itself rather than its value, so the pager reads the
                // current state when it composes.
                GameGuidePagerContent(
                    pagerState = pagerState,
                    viewModel = viewModel,
                    uiState = uiState,
                )
            }
        }
    }
