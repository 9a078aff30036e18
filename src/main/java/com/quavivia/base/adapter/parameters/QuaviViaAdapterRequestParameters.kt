package com.quavivia.base.adapter.parameters

/**
 * 一次加速请求交给平台 adapter 的参数：启动信息加上 SDK 设置中的模式开关
 */
data class QuaviViaAdapterRequestParameters(
    val deviceId: String,
    val userId: String,
    val authToken: String,
    val gameName: String,
    val gamePackage: String,
    val gameId: Long?,
    val regionId: String?,
    val accelId: String?,
    val isAutoDualChannel: Boolean?,
    val googlePlayBoost: Boolean?,
    val notifySmallIcon: Int?,
    val notifyLargeIcon: Int?,
    val isTestMode: Boolean,
    val isDebugMode: Boolean,
    val isForceKillExistVpn: Boolean,
)
