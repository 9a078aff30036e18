/*
 * Shows the game-assistant section once a game detail exists, and logs an analytics show event for
 * the assistants it displays.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameDetail

@Composable
internal fun GameDetailContentAssistantLambda(
    gameDetail: GameDetail?,
    uiState: GameDetailUiState,
    onAssistantClick: (GameAssistant) -> Unit,
) {
    if (gameDetail == null) return
    // Keyed on the game id and the shown list, so the event fires when this first composes and
    // again only if either key changes, not on every recomposition.
    LaunchedEffect(gameDetail.id, uiState.shownGameAssistants) {
        trackGameAssistantShow(gameDetail, uiState)
    }
    GameAssistantSection(
        gameAssistants = uiState.shownGameAssistants,
        onAssistantClick = onAssistantClick,
    )
}
