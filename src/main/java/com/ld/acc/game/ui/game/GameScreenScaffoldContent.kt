/*
 * Wraps the game page in PageScaffold and chooses the status bar icon colour from two progress
 * values. Every input is forwarded unchanged to GameScreenPageContent, which is invoked with the
 * value the scaffold passes into its content lambda.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.AppTab
import com.ld.acc.ui.component.PageScaffold

import kotlinx.coroutines.CoroutineScope

internal class GameScreenScaffoldContent(
    private val progress: State<Float>,
    private val topPagerProgress: State<Float>,
    private val modifier: Modifier,
    private val viewModel: GameViewModel,
    private val scrollOffset: State<Float>,
    private val topPagerState: PagerState,
    private val scope: CoroutineScope,
    private val topTabs: List<AppTab>,
    private val screenMonitorActive: Boolean,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val gameRecommUiState: State<GameRecommUiState>
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // Icons turn dark when either progress is strictly above 0.5. For example, progress 0.6
        // with top-pager progress 0.1 gives dark icons, while both at exactly 0.5 gives light
        // icons.
        PageScaffold(
            statusBarDarkIcons = progress.value > 0.5f ||
                topPagerProgress.value > 0.5f
        ) {
            // A new GameScreenPageContent is created each time this lambda runs. It holds only
            // references to the inputs, so no state is lost by rebuilding it, and `it` becomes its
            // innerPadding.
            GameScreenPageContent(
                modifier = modifier,
                viewModel = viewModel,
                scrollOffset = scrollOffset,
                topPagerProgress = topPagerProgress,
                topPagerState = topPagerState,
                scope = scope,
                topTabs = topTabs,
                screenMonitorActive = screenMonitorActive,
                gameServiceViewModel = gameServiceViewModel,
                progress = progress,
                gameRecommUiState = gameRecommUiState
            ).invoke(it)
        }
    }
}
