package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.AppProp

/**
 * Returns a copy of state in which each game's assistant list may lose type 1 entries; the game
 * itself is unchanged.
 */
internal fun filterAssistantsForSpace(
    state: SpaceUiState,
    prop: AppProp,
): SpaceUiState {
    val updatedGames = state.games.map { gameState ->
        // Assistants of type 1 are hidden when the config disables them in the space
        val filteredAssistants = gameState.game.gameAssistants.filterNot {
            prop.getDisableQukebaInSpace() && it.assistantType == 1
        }
        gameState.copy(game = gameState.game, shownGameAssistants = filteredAssistants)
    }
    return state.copy(games = updatedGames)
}
