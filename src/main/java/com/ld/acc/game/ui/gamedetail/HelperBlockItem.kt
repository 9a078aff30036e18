/*
 * Renders the game assistants as a progressively loaded block of the game detail list, keyed by
 * GameDetailBlockKeys.Helper and sharing progressiveState with the other blocks.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.ui.component.progressive.ProgressiveBlock
import com.ld.acc.ui.component.progressive.ProgressiveRenderState

/**
 * 渐进式渲染 - Helper 区块
 */
class HelperBlockItem(
    private val progressiveState: ProgressiveRenderState,
    private val gameDetail: GameDetail?,
    private val uiState: GameDetailUiState,
    private val onAssistantClick: (GameAssistant) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The placeholder keeps a 200.dp height with a 100.dp orb, the same sizes used by the
        // description, strategy and tutorial blocks.
        ProgressiveBlock(
            key = GameDetailBlockKeys.Helper,
            state = progressiveState,
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                PinwheelOrbPlaceholder(
                    modifier = Modifier.height(200.dp),
                    size = 100.dp
                )
            }
        ) {
            // Unlike the description block, this content calls GameDetailContentAssistantLambda
            // directly and passes gameDetail even when it is null; each click reports the chosen
            // GameAssistant.
            GameDetailContentAssistantLambda(
                gameDetail = gameDetail,
                uiState = uiState,
                onAssistantClick = onAssistantClick
            )
        }
    }
}
