/*
 * Renders the description section as one progressively loaded block of the game detail list:
 * ProgressiveBlock receives the shared progressiveState, the Description key, a pinwheel-orb
 * placeholder and a content lambda that delegates to DescriptionSectionContent.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.ui.component.progressive.ProgressiveBlock
import com.ld.acc.ui.component.progressive.ProgressiveRenderState

/**
 * 渐进式渲染 - Description 区块
 */
class DescriptionBlockItem(
    private val progressiveState: ProgressiveRenderState,
    private val gameDetail: GameDetail?,
    private val uiState: GameDetailUiState,
    private val onDescriptionStateChange: (Boolean, Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ProgressiveBlock(
            key = GameDetailBlockKeys.Description,
            state = progressiveState,
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                PinwheelOrbPlaceholder(
                    modifier = Modifier.height(200.dp),
                    size = 100.dp
                )
            }
        ) {
            // Builds a DescriptionSectionContent on each run of this lambda and calls it at once
            // with the trailing (); the expand or collapse callback is handed through unchanged.
            DescriptionSectionContent(
                gameDetail,
                uiState,
                onDescriptionStateChange
            )()
        }
    }
}
