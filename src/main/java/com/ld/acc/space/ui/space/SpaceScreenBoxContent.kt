/*
 * Draws the space screen as a full-size box. It holds a pull-to-refresh list driven by
 * SpaceUiState and, when the state carries a floating promoted item, a card pinned to the bottom
 * centre. The class takes its modifier, state and two view models at construction and draws them
 * through a composable invoke operator on BoxScope, so callers invoke an instance inside a Box.
 * Refresh, navigation to game detail and dismissal all go back to SpaceViewModule, and a click on
 * the card logs an analytics event first.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackGameModuleClick
import com.ld.acc.ui.component.RefreshableContentV2

/**
 * Keeps no state of its own and reads the uiState it was built with, so showing newer state takes
 * a new instance.
 */
internal class SpaceScreenBoxContent(
    private val modifier: Modifier,
    private val uiState: SpaceUiState,
    private val viewModel: SpaceViewModule,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
) {
    @Composable
    operator fun BoxScope.invoke() {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Pull-to-refresh goes straight to the view model; the list fills the
            // whole box with zero padding.
            RefreshableContentV2(
                state = uiState.loadingState,
                isRefreshing = uiState.isRefreshing,
                onRefresh = viewModel::refreshData,
                modifier = Modifier.fillMaxSize(),
                useRefreshable = true,
                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
                emptyStateContent = { empty, onRetry -> SpaceEmptyContentSlot(empty, onRetry) },
                content = { SpaceScreenContent(uiState, viewModel, gameServiceViewModel)() },
            )

            // The card is composed only when floatingPromotedItem is non-null, while
            // showFloatingPromoted is passed separately as its visibility. It is drawn after the
            // list in the same Box, so it sits above it.
            uiState.floatingPromotedItem?.let { promotedItem ->
                Box(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // A click logs the analytics event, then navigates by gameInfo.id. Dismissal
                    // ignores the callback's argument and sends bannerId and isFloating() to the
                    // view model.
                    PromotedGameFloatingCard(
                        item = promotedItem,
                        visible = uiState.showFloatingPromoted,
                        onClick = {
                            AnalyticsManager.trackGameModuleClick(
                                "GameList",
                                promotedItem.bannerId.toString(),
                                "",
                                "Popup Smallbanner",
                                promotedItem.id.toString(),
                                "Game icon",
                                "single game",
                                promotedItem.gameInfo.id.toString(),
                                promotedItem.gameInfo.gameName,
                            )
                            viewModel.navigator.navigateToGameDetail(promotedItem.gameInfo.id)
                        },
                        onDismiss = { _ ->
                            viewModel.dismissListPromotedItem(promotedItem.bannerId, promotedItem.isFloating())
                        },
                    )
                }
            }
        }
    }
}
