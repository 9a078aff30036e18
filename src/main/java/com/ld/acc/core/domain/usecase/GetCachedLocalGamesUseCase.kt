/*
 * Reads the cached local games from ConfigRepository and converts them with toGameList, returning
 * an empty list whenever that throws an Exception.
 */
package com.ld.acc.core.domain.usecase

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.toGameList
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.util.LogUtils
import javax.inject.Inject

/**
 * 获取缓存的本地游戏列表用例
 */
class GetCachedLocalGamesUseCase @Inject constructor(
    private val configRepository: ConfigRepository
) {
    companion object {
        private const val TAG = "GetCachedLocalGamesUseCase"
    }
    
    suspend fun execute(): List<Game> {
        return try {
            configRepository.getCachedLocalGames().toGameList()
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取缓存游戏失败", e)
            // A failed read and an empty cache look the same to callers: both give an empty list.
            emptyList()
        }
    }
}
