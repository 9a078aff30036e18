package com.ld.acc.core.data.module

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 游戏区服列表
 * @param packageId 游戏包名
 * @param supportsAcceleration 是否支持加速
 * @param gameServers 支持的区服列表
 */
@Serializable
data class GameServerList(
    val packageId: String = "",
    val supportsAcceleration: Boolean = false,
    @SerialName("accelerationServerVos")
    val gameServers: List<GameServer> = emptyList()
)
