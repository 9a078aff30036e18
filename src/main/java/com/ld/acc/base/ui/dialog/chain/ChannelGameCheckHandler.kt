/*
 * Chain node that consumes a channel game ID from the config repository and, if it parses as a
 * number, waits for navigation to that game's detail page before moving on.
 */
package com.ld.acc.base.ui.dialog.chain

import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.navigation.AppNavigator

/**
 * 渠道游戏ID处理器（责任链节点）
 * 从 configRepository 检查并消费渠道游戏ID，若存在则导航到GameDetail
 */
class ChannelGameCheckHandler(
    appNavigator: AppNavigator,
    private val configRepository: ConfigRepository
) : DialogChainHandler(appNavigator) {

    var gameId: String? = null

    override suspend fun shouldShow(): Boolean {
        // The ID is consumed here and kept in gameId, so shouldShow must run before process reads
        // it.
        gameId = configRepository.checkAndConsumeChannelGameId()
        return !gameId.isNullOrBlank()
    }

    override suspend fun process() {
        gameId?.let { id ->
            id.toLongOrNull()?.let { longId ->
                appNavigator.awaitNavigation {
                    navigateToGameDetail(longId)
                }
            }
        }
        onNext()
    }
}
