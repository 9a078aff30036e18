package com.ld.acc.game.ui.game

import androidx.compose.runtime.Stable

import com.ld.acc.core.data.module.Game
import com.ld.acc.ui.component.LoadingState

/**
 * 排行榜单页状态
 */
@Stable
data class RankPageState(
    val rankId: Long,
    val games: List<Game> = emptyList(),
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val dataLoaded: Boolean = false,
)
