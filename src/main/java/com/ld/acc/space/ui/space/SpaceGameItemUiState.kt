/*
 * Pairs a game with the assistants shown for it; the Immutable annotation lets Compose treat
 * instances as unchanging.
 */
package com.ld.acc.space.ui.space

import androidx.compose.runtime.Immutable
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameAssistant

@Immutable
data class SpaceGameItemUiState(
    val game: Game,
    val shownGameAssistants: List<GameAssistant>
)
