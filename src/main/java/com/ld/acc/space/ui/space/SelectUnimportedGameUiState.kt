/*
 * Screen state with all games and a filtered list, plus loading, refresh, error, search and
 * storage-permission fields.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.Game

/**
 * Every field has a default, so a no-argument instance starts empty and idle, with no error, an
 * empty query and no permission.
 */
data class SelectUnimportedGameUiState(
    val allGames: List<Game> = emptyList(),      // 所有游戏
    val filteredGames: List<Game> = emptyList(), // 过滤后的游戏列表
    val isLoading: Boolean = false,              // 加载状态
    val isRefreshing: Boolean = false,           // 刷新状态
    val error: String? = null,
    val searchQuery: String = "",
    val hasStoragePermission: Boolean = false
)
