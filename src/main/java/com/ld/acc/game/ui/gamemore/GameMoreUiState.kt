/*
 * A stable screen state whose defaults describe an initial load: empty title, no games, not
 * refreshing, and no error or success message.
 */
package com.ld.acc.game.ui.gamemore

import androidx.compose.runtime.Immutable
import com.ld.acc.core.data.module.Game
import com.ld.acc.ui.component.LoadingState

@Immutable
data class GameMoreUiState(
    val title: String = "",
    val games: List<Game> = emptyList(),
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null
)
