/*
 * Pairs one game's info with the game assistants to show for it, as Compose UI state.
 */
package com.ld.acc.space.ui.space

import androidx.compose.runtime.Immutable
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.IGameInfo

/**
 * Lets Compose skip recomposition when an equal instance is passed.
 */
@Immutable
data class VASpaceGameItemUiState(
    val game: IGameInfo,
    val shownGameAssistants: List<GameAssistant>,
)
