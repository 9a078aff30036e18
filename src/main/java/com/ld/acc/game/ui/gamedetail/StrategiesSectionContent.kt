/*
 * Adapts the strategy list into a composable function drawn by the shared TutorialSection, which
 * the tutorials content also uses with a different title and list.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.game.ui.gamedetail.components.TutorialSection
import com.ld.acc.ui.R

class StrategiesSectionContent(
    private val uiState: GameDetailUiState,
    private val onStrategyClick: (ArticleDetailVo) -> Unit,
    private val onViewMoreStrategies: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The title is resolved with stringResource during composition, so it follows the language
        // of the current configuration.
        TutorialSection(
            stringResource(R.string.game_strategy),
            uiState.strategies,
            onStrategyClick,
            onViewMoreStrategies,
            Modifier.fillMaxWidth()
        )
    }
}
