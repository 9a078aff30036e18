/*
 * Adapts the recommended games in uiState into a composable function that draws
 * RecommendationsSection at full width and forwards each tapped Game to onRecommendedGameClick.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ld.acc.core.data.module.Game

class RecommendedGamesContent(
    private val uiState: GameDetailUiState,
    private val onRecommendedGameClick: (Game) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RecommendationsSection(
            uiState.recommendedGames,
            onRecommendedGameClick,
            Modifier.fillMaxWidth()
        )
    }
}
