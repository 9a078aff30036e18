package com.ld.acc.core.sdk.accelerator.model

import com.ld.acc.core.sdk.accelerator.code.LDCode
import com.ld.acc.core.sdk.accelerator.code.QiyouCode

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
    val isGooglePlayBoostUsageAccessRequired: Boolean get() = !isError && code == LDCode.CODE_GOOGLE_PLAY_BOOST_USAGE_ACCESS_REQUIRED

    /** 是否为TOKEN过期 (code: 200/201) */
    val isTokenExpired: Boolean get() = code == QiyouCode.ERROR_TOKEN_EXPIRED || code == QiyouCode.ERROR_SESSION_EXPIRED

    /** 是否为VPN被拒绝 (code: 290/10004) */
    val isVpnReject: Boolean get() = code == QiyouCode.ERROR_VPN_PERMISSION_DENIED || code == LDCode.CODE_ACC_NO_VPN_PERMISSION

    /** 是否需要用户关注的事件（中等及以上严重程度） */
    fun needsUserAttention(): Boolean = severity >= AcceleratorEventSeverity.MEDIUM
}
