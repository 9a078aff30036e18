/*
 * Composes the space screen from one SpaceUiState snapshot. It passes the games and the banner and
 * list promoted items to SpaceContent and turns each user event into a call on SpaceViewModule.
 * Most callbacks are wrapped in remember keyed on the view model, so they keep the same identity
 * across recompositions until the view model changes. The onGameClick lambda is built again on
 * every composition.
 */
package com.ld.acc.space.ui.space

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackGameModuleClick

internal class SpaceScreenContent(
    private val uiState: SpaceUiState,
    private val viewModel: SpaceViewModule,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
) {

    @Composable
    operator fun invoke() {
        val bannerPromotedItems = uiState.bannerPromotedItems

        val games = uiState.games
        val listPromotedItems = uiState.listPromotedItems

        // Both more-games actions call the same module handler, and this screen uses the from-list
        // one.
        val accelerateClick = remember(viewModel) { AccelerateClickAction(viewModel) }
        val getListener = remember(viewModel) { MoreGamesClickFromListAction(viewModel) }
        val dismissListClick = remember(viewModel) { DismissListPromotedItemAction(viewModel) }
        val dismissBannerClick = remember(viewModel) { DismissBannerPromotedItemAction(viewModel) }
        // A click on a game in a promoted item logs an analytics event, with the promoted item's
        // banner id as the module id, and then opens that game's detail page. A click on a plain
        // list item only navigates.
        SpaceContent(
            games = games,
            gameServiceSelectionViewModel = gameServiceViewModel,
            bannerPromotedItems = bannerPromotedItems,
            listPromotedItems = listPromotedItems,
            onGameClick = { game, promotedItem ->
                AnalyticsManager.trackGameModuleClick(
                    pageName = "GameList",
                    moduleId = promotedItem.bannerId.toString(),
                    moduleName = "",
                    moduleType = "Popup Smallbanner",
                    contentId = game.id.toString(),
                    contentType = "Game icon",
                    contentSwitchingType = "single game",
                    gameId = game.id.toString(),
                    gameName = game.gameName,
                )
                viewModel.navigator.navigateToGameDetail(game.id)
            },
            onGameItemClick = remember(viewModel) { { gameId: Long -> viewModel.navigator.navigateToGameDetail(gameId) } },
            onAccelerateButtonClick = accelerateClick,
            onMoreGamesClick = getListener,
            dismissBannerPromotedItem = dismissBannerClick,
            dismissListPromotedItem = dismissListClick,
            onUpdateBackgroundState = viewModel::updateBackgroundState,
            onListScrolled = remember(viewModel) { { offset: Float -> viewModel.updateListScrollOffset(offset) } },
        )
    }
}
