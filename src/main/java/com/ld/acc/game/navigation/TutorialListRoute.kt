package com.ld.acc.game.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

/**
 * 教程列表页面路由
 * @param gameId 游戏ID
 * @param tutorialType 教程类型
 * @property deepLinkPattern 深度链接模式
 */
@Serializable
data class TutorialListRoute(
    val gameId: Long,
    val tutorialType: String
) : DeepLinkRoute {
    /**
     * Placeholders must match the property names; the query key itself is "type", not
     * "tutorialType".
     */
    override val deepLinkPattern: String = "ldboost://game/tutorials?gameId={gameId}&type={tutorialType}"
}
