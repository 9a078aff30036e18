/*
 * Holds composable lambdas for the ranking parts of the game screen, plus preview content built
 * from MockData, as vals of one object so each lambda is a single shared instance instead of a new
 * one at every call site. Some are empty slots, some draw skeleton placeholders, and the preview
 * lambdas assemble sample tabs and a sample podium list.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.GameActionState
import com.ld.acc.base.ui.GameWidgetDisplayMode
import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.core.mock.MockData
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.ldownload.ApkState

internal object GameScreenRankSingletons {
    /**
     * Empty lambda for badge slots that should show nothing, shared so callers pass the same
     * instance each time.
     */
    val noopBadgeIcon: @Composable () -> Unit = {}

    /**
     * The skeleton sits below the status bar and a further 60dp from the top.
     */
    val rankSkeletonTopActionsContent: @Composable () -> Unit = {
        RankSkeletonContent(
            Modifier.statusBarsPadding().padding(top = 60.dp)
        )
    }

    val noopTopActions: @Composable () -> Unit = {}

    /**
     * Fits a (tab, selected, index) item signature but ignores the index, so a tab renders the
     * same at any position.
     */
    val rankingTabItem: @Composable (GameTab, Boolean, Int) -> Unit = { tab, isSelected, _ ->
        RankingCategoryTab(
            tab,
            isSelected
        )
    }

    /**
     * Each card gets a third of the width left after two 4dp gaps, e.g. maxWidth 308dp gives (308
     * - 8) / 3 = 100dp, so three cards plus the spacing exactly fill the row, with cards aligned
     * to the bottom edge.
     */
    val podiumSkeletonContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        val spacing = 4.dp
        val itemWidth = (maxWidth - spacing * 2) / 3f
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Bottom
        ) {
            podiumItems.forEach { player ->
                RankingPodiumCardSkeleton(
                    player,
                    Modifier.width(itemWidth).fillMaxHeight()
                )
            }
        }
    }

    val previewContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Stacks one selected and one unselected tab for comparison; MockData.rankingGameTabs
            // needs at least two entries or the indexing throws.
            RankingCategoryTab(
                MockData.rankingGameTabs[0],
                true
            )
            RankingCategoryTab(
                MockData.rankingGameTabs[1],
                false
            )
        }
    }

    /**
     * Builds one GameWidgetState from the first mock game and returns it for every list item, so
     * MockData.games must be non-empty; callbacks are remembered no-ops that keep the same
     * instance across recompositions, and the title is left empty.
     */
    val podiumListPreviewContent: @Composable () -> Unit = {
        val game = MockData.games[0]
        val previewState = GameWidgetState(
            game = game,
            timingState = TimingState(),
            selectedService = null,
            apkState = ApkState.Open(game.packageId),
            isRunning = false,
            isInstalled = true,
            displayMode = GameWidgetDisplayMode.TAGS,
            actionState = GameActionState.ShowAccelerateButton,
            hasVirtualUpdate = false,
            onGameClick = remember { {} },
            onDownloadAction = remember { {} },
            onAccelerateClick = remember { {} },
            onSelectServiceAndAccelerate = remember { {} },
            onAssistantClick = remember { {} }
        )
        RankingTopSection(
            list = MockData.games,
            itemContent = { _, _ -> previewState },
            title = "",
            remember { {} }
        )
    }
}
