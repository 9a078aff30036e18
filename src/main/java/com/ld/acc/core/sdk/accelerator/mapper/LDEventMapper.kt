/*
 * Turns an LD accelerator callback code into an AcceleratorEventInfo tagged with source "LD".
 * mapToAcceleratorEventInfo is the entry point. It decides error versus info from the caller's
 * flag, or from QuaviViaCodeHelper when no flag is given, then picks type and severity from that
 * decision plus the code. It then chooses a message and wraps everything in AcceleratorEvent and
 * AcceleratorEventInfo. The object keeps no state, so calls need no particular order.
 */
package com.ld.acc.core.sdk.accelerator.mapper

import com.ld.acc.core.sdk.accelerator.code.LDCode
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEvent
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventInfo
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventSeverity
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventType
import com.quavivia.base.QuaviViaCodeHelper
import com.quavivia.base.QuaviViaNetwork

/**
 * LD 加速器事件映射器
 *
 * 该类负责将 LD 加速器 SDK 中的事件码映射为通用的加速器事件类型和严重程度，
 * 以便统一处理和展示。
 */
object LDEventMapper {

    /**
     * 是否为错误事件
     *
     * @param eventCode 事件码
     * @return 是否为错误事件
     */
    fun isErrorEvent(eventCode: Int): Boolean {
        // Classification is delegated to QuaviViaCodeHelper under QuaviViaNetwork.LD, so this
        // object holds no error-code list of its own. mapToAcceleratorEventInfo calls this only
        // when the caller passes no flag.
        return QuaviViaCodeHelper.isErrorEvent(QuaviViaNetwork.LD,eventCode)
    }

    /**
     * 将加速器事件码映射为统一的事件类型和严重程度
     *
     * @param eventCode 事件码
     * @param sdkReportedAsError 是否按错误事件处理
     * @return 事件类型和严重程度的组合
     */
    private fun mapEventTypeAndSeverity(eventCode: Int, sdkReportedAsError: Boolean): Pair<AcceleratorEventType, AcceleratorEventSeverity> {
        // The flag, not the code, picks the branch, so the same code can come out as ERROR or as
        // INFO. For example, CODE_VPN_SERVICE_REVOKE with false falls to the info else and yields
        // INFO/LOW. CODE_GOOGLE_PLAY_BOOST_USAGE_ACCESS_REQUIRED with true hits the error else and
        // yields ERROR/MEDIUM.
        return if (sdkReportedAsError) {
            // 错误事件
            when (eventCode) {
                // In the error branch, three setup failures are CRITICAL, the four permission,
                // start, token and revoke codes below are HIGH, and every other code is MEDIUM.
                LDCode.CODE_ACC_CONFIG_EMPTY -> AcceleratorEventType.ERROR to AcceleratorEventSeverity.CRITICAL
                LDCode.CODE_ACC_ADAPTER_NOT_IMPL -> AcceleratorEventType.ERROR to AcceleratorEventSeverity.CRITICAL
                LDCode.CODE_ACC_NOT_INIT -> AcceleratorEventType.ERROR to AcceleratorEventSeverity.CRITICAL
                LDCode.CODE_ACC_NO_VPN_PERMISSION -> AcceleratorEventType.ERROR to AcceleratorEventSeverity.HIGH
                LDCode.CODE_ACC_START_ACC_FAILED -> AcceleratorEventType.ERROR to AcceleratorEventSeverity.HIGH
                LDCode.CODE_SET_USER_TOKEN_FAILED -> AcceleratorEventType.ERROR to AcceleratorEventSeverity.HIGH
                LDCode.CODE_VPN_SERVICE_REVOKE -> AcceleratorEventType.ERROR to AcceleratorEventSeverity.HIGH
                else -> AcceleratorEventType.ERROR to AcceleratorEventSeverity.MEDIUM
            }
        } else {
            // 信息事件
            when (eventCode) {
                // This is the only code the info branch raises above LOW.
                LDCode.CODE_GOOGLE_PLAY_BOOST_USAGE_ACCESS_REQUIRED -> AcceleratorEventType.INFO to AcceleratorEventSeverity.MEDIUM
                else -> AcceleratorEventType.INFO to AcceleratorEventSeverity.LOW
            }
        }
    }

    /**
     * 获取默认的事件消息
     *
     * @param eventCode 事件码
     * @return 默认的事件消息，如果没有则返回 null
     */
    private fun getDefaultMessage(eventCode: Int): String? {
        // This fallback text is used only when the caller passes a null message. Some listed
        // codes, such as CODE_NO_FILL or CODE_ACC_STOP_ACC_FAILED, have text but no severity case,
        // so they take their branch's default.
        return when (eventCode) {
            LDCode.CODE_ACC_CONFIG_EMPTY -> "加速器配置为空"
            LDCode.CODE_NO_FILL -> "所有SDK都已经调用完毕"
            LDCode.CODE_ACC_ADAPTER_NOT_IMPL -> "未实现对应平台的SDK"
            LDCode.CODE_ACC_NOT_INIT -> "当前SDK未初始化"
            LDCode.CODE_ACC_NO_VPN_PERMISSION -> "没有VPN权限"
            LDCode.CODE_ACC_START_ACC_FAILED -> "启动加速失败"
            LDCode.CODE_ACC_STOP_ACC_FAILED -> "停止加速失败"
            LDCode.CODE_TOP_ACTIVITY_NULL -> "Top Activity为空"
            LDCode.CODE_TOP_ACTIVITY_NOT_FRAGMENT -> "Top Activity不是FragmentActivity"
            LDCode.CODE_SET_USER_TOKEN_FAILED -> "设置用户Token失败"
            LDCode.CODE_VPN_SERVICE_REVOKE -> "加速器权限被拒绝，请授权"
            LDCode.CODE_GOOGLE_PLAY_BOOST_USAGE_ACCESS_REQUIRED -> "Google Play 后台加速需要使用情况访问权限"
            LDCode.CODE_UNKNOWN -> "未知错误"
            // 其他事件码没有默认消息
            else -> null
        }
    }

    /**
     * 将 LD 加速器事件映射为统一的加速器事件信息
     *
     * @param eventCode 事件码
     * @param eventMsg 事件消息
     * @param gamePackage 游戏包名
     * @param gameZone 游戏区服
     * @param sdkReportedAsError SDK回调中是否将该事件标记为错误，
     *                           如果提供，将优先使用此值判断是否为错误事件
     * @return 统一的加速器事件信息
     */
    fun mapToAcceleratorEventInfo(
        eventCode: Int,
        eventMsg: String?,
        gamePackage: String?,
        gameZone: String?,
        sdkReportedAsError: Boolean? = null
    ): AcceleratorEventInfo {
        // Only a null flag triggers the helper lookup. An explicit false overrides the helper even
        // for a code it would class as an error.
        val (eventType, severity) = mapEventTypeAndSeverity(
            eventCode,
            sdkReportedAsError ?: isErrorEvent(eventCode)
        )

        // 确定消息：优先使用传入消息，然后是默认消息，最后是事件码的字符串表示
        val message = eventMsg ?: getDefaultMessage(eventCode) ?: eventCode.toString()

        // The message is never null: caller text wins, then the table, then the code's digits. For
        // example, an unlisted code 12345 with a null eventMsg is stored with message "12345".
        val event = AcceleratorEvent(
            eventCode = eventCode,
            eventMessage = message,
            gamePackageName = gamePackage,
            gameZoneFlag = gameZone
        )

        // The constant "LD" lets consumers tell these events apart from the Qiyou mapper's "QY".
        return AcceleratorEventInfo(
            type = eventType,
            severity = severity,
            originalEvent = event,
            sdkSource = "LD"
        )
    }
}
