/*
 * Adapts the tutorial list into a composable function drawn by TutorialSection, the same component
 * the strategies content uses with R.string.game_strategy and uiState.strategies.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.game.ui.gamedetail.components.TutorialSection
import com.ld.acc.ui.R

/**
 * Titled with R.string.acceleration_tutorial. It reads uiState.tutorials when invoked,
 * so newer state needs a new instance.
 */
class TutorialsSectionContent(
    private val uiState: GameDetailUiState,
    private val onTutorialClick: (ArticleDetailVo) -> Unit,
    private val onViewMoreTutorials: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are positional in the order title, article list, article click, view-more
        // action and modifier, matching the call in StrategiesSectionContent.
        TutorialSection(
            stringResource(R.string.acceleration_tutorial),
            uiState.tutorials,
            onTutorialClick,
            onViewMoreTutorials,
            Modifier.fillMaxWidth()
        )
    }
}
