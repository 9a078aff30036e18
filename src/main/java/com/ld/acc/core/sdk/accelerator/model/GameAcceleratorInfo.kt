package com.ld.acc.core.sdk.accelerator.model

import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo

/**
 * 游戏加速信息
 */
data class GameAcceleratorInfo(
    val gameId: Long,
    val gamePackage: String,
    val gameInfo: IGameInfo,
    val gameServer: GameServer? = null,
    val gameVersion: String? = null,
    val source: String,
    val userInfo: AcceleratorUserInfo = AcceleratorUserInfo(),
    val engine: AcceleratorEngine = AcceleratorEngine.LDBOOST_ENGINE,
    /**
     * Google Play 背景加速开关（默认 false）。
     */
    val googlePlayBackgroundBoostEnabled: Boolean = false,
    val accelerationMode: AccelerationMode = AccelerationMode.AUTO,
    val customParams: Map<String, String> = emptyMap(),
    /**
     * 本次加速中网络断开的累计时长（秒），加速报告展示
     */
    val totalDisconnectTime: Long = 0L,
    /**
     * 加速业务ID
     */
    internal var accId: String = ""
)
