/*
 * Renders the tutorial articles as a progressively loaded block of the game detail list;
 * ProgressiveBlock gets GameDetailBlockKeys.Tutorial, the progressiveState shared with the other
 * blocks, a placeholder and a content lambda.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.ui.component.progressive.ProgressiveBlock
import com.ld.acc.ui.component.progressive.ProgressiveRenderState

/**
 * 渐进式渲染 - Tutorials 区块
 */
class TutorialsBlockItem(
    private val progressiveState: ProgressiveRenderState,
    private val uiState: GameDetailUiState,
    private val onTutorialClick: (ArticleDetailVo) -> Unit,
    private val onViewMoreTutorials: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Uses GameDetailBlockKeys.tutorial. The placeholder has a fixed 200.dp height with a
        // 100.dp orb, whatever the length of tutorials.
        ProgressiveBlock(
            key = GameDetailBlockKeys.Tutorial,
            state = progressiveState,
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                PinwheelOrbPlaceholder(
                    modifier = Modifier.height(200.dp),
                    size = 100.dp
                )
            }
        ) {
            // The content builds a TutorialsSectionContent from the held uiState and callbacks on
            // each run and calls it at once with (); tapping an article reports its
            // ArticleDetailVo and the view-more action passes through unchanged.
            TutorialsSectionContent(
                uiState,
                onTutorialClick,
                onViewMoreTutorials
            )()
        }
    }
}
