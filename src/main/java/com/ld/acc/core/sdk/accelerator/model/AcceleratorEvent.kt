package com.ld.acc.core.sdk.accelerator.model

/**
 * 加速器事件数据类
 *
 * 用于封装加速器SDK的事件信息，包括事件码、消息和相关游戏信息。
 *
 * @param eventCode 事件码，数字形式的事件标识
 * @param eventMessage 事件消息内容
 * @param gamePackageName 游戏包名，当事件与特定游戏相关时使用
 * @param gameZoneFlag 游戏区域标识，当事件与特定游戏区域相关时使用
 */
data class AcceleratorEvent(
    val eventCode: Int,
    val eventMessage: String?,
    val gamePackageName: String?,
    val gameZoneFlag: String?
)
