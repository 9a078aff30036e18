package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 游戏区服信息
 * @param regionId 区服ID
 * @param regionName 区服名称
 * @param regionCode 区服标识
 */
@Serializable
data class GameServer(
    val regionId: String,
    val regionName: String,
    val regionCode: String,
    val partner: Int = 2
)
