/*
 * Loads the cached virtual games from ConfigRepository and passes each game's packageId to
 * VirtualAppManager.isAppInstalledWorkerThreadAndUpdateState. It then filters the games by
 * VirtualGameFilterMode, using the install and operating flags read from
 * VirtualAppManager.appStates. The per-game calls run before filtering, and the filter reads only
 * that shared map, not their return values. Any Exception is logged and turns into an empty list.
 */
package com.ld.acc.core.domain.usecase

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.toGameList
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils
import javax.inject.Inject

/**
 * 获取缓存的虚拟游戏列表用例
 */
class GetCachedVirtualGamesUseCase @Inject constructor(
    private val configRepository: ConfigRepository
) {
    companion object {
        private const val TAG = "GetCachedVirtualGamesUseCase"
    }

    /**
     * 按过滤模式筛选游戏，安装状态读取自 VirtualAppManager 的状态缓存
     */
    private fun filterGamesByMode(
        games: List<Game>,
        filterMode: VirtualGameFilterMode
    ): List<Game> {
        return when (filterMode) {
            VirtualGameFilterMode.ALL -> games
            VirtualGameFilterMode.IMPORTED_OR_IMPORTING -> {
                val imported = games.filter { game ->
                    val state = (VirtualAppManager.appStates.value as Map<String, VirtualAppManager.AppState>)[game.packageId]
                    val isInstalled = state?.isInstalled == true
                    val isOperating = state?.isOperating == true
                    val hasIcon = game.icon.isNotEmpty()
                    // A game with an icon is kept even when it is neither installed nor being
                    // operated. A game with no entry in the state map counts as not installed and
                    // not operating.
                    hasIcon || isInstalled || isOperating
                }
                // 兜底：如果过滤后为空，返回有图标的游戏
                if (imported.isEmpty()) games.filter { it.icon.isNotEmpty() } else imported
            }
            // Icons are ignored here, so a game with no state entry is treated as not imported and
            // is kept.
            VirtualGameFilterMode.NOT_IMPORTED_ONLY -> games.filter { game ->
                val state = (VirtualAppManager.appStates.value as Map<String, VirtualAppManager.AppState>)[game.packageId]
                val isInstalled = state?.isInstalled == true
                val isOperating = state?.isOperating == true
                !isInstalled && !isOperating
            }
        }
    }

    suspend fun execute(
        filterMode: VirtualGameFilterMode = VirtualGameFilterMode.ALL
    ): List<Game> {
        return try {
            val games = configRepository.getCachedVirtualGames().toGameList()
            // 预先同步该批游戏的安装状态，但不剔除未安装项
            games.forEach { game ->
                VirtualAppManager.isAppInstalledWorkerThreadAndUpdateState(game.packageId)
            }
            // Example: if 5 games are cached and 2 are installed, with none being operated,
            // NOT_IMPORTED_ONLY gives 3 while ALL gives 5.
            val filtered = filterGamesByMode(games, filterMode)
            LogUtils.d(TAG, "获取缓存虚拟游戏成功，共 ${games.size} 个游戏，过滤后 ${filtered.size} 个 (mode=$filterMode)")
            filtered
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取缓存虚拟游戏失败", e)
            emptyList()
        }
    }
}
