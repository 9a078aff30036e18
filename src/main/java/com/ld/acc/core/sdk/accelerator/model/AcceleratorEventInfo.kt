package com.ld.acc.core.sdk.accelerator.model

/**
 * 加速器事件信息封装类
 *
 * 提供友好的事件信息访问接口，封装了事件类型、严重程度等解析逻辑。
 */
data class AcceleratorEventInfo(
    /** 解析后的事件类型 */
    val type: AcceleratorEventType,
    /** 事件的严重程度 */
    val severity: AcceleratorEventSeverity,
    /** 原始事件信息 */
    val originalEvent: AcceleratorEvent,
    /** 事件来源SDK标识 */
    val sdkSource: String,
    /** 事件发生的时间戳 */
    val timestamp: Long = System.currentTimeMillis()
) {
    /** 事件码 */
    val code: Int get() = originalEvent.eventCode

    /** 游戏包名 */
    val gamePackage: String? get() = originalEvent.gamePackageName

    /** 游戏区域标识 */
    val gameZone: String? get() = originalEvent.gameZoneFlag

    /** 事件消息 */
    val message: String get() = originalEvent.eventMessage ?: "未知事件"

    /** 是否为严重错误事件 */
    val isCritical: Boolean get() = severity == AcceleratorEventSeverity.CRITICAL

    /** 是否为错误类型事件 */
    val isError: Boolean get() = type == AcceleratorEventType.ERROR

    /** 是否为Google Play Boost使用统计权限缺失 (code: 10013) */
    val isGooglePlayBoostUsageAccessRequired: Boolean get() = !isError && code == 10013

    /** 是否为TOKEN过期 (code: 200/201) */
    val isTokenExpired: Boolean get() = code == 200 || code == 201

    /** 是否为VPN被拒绝 (code: 290/10004) */
    val isVpnReject: Boolean get() = code == 290 || code == 10004

    /** 是否需要用户关注的事件（中等及以上严重程度） */
    fun needsUserAttention(): Boolean = severity >= AcceleratorEventSeverity.MEDIUM
}
