package com.ld.acc.core.sdk.accelerator.mapper

import com.ld.acc.core.sdk.accelerator.code.QiyouCode
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEvent
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventInfo
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventSeverity
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventType

/**
 * 奇游加速器事件映射器
 *
 * 该类负责将奇游加速器 SDK 中的事件码映射为通用的加速器事件类型和严重程度，
 * 以便统一处理和展示。
 */
object QiyouEventMapper {

    /**
     * 是否为错误事件
     *
     * @param eventCode 事件码
     * @return 是否为错误事件
     */
    fun isErrorEvent(eventCode: Int): Boolean {
        // A code in either range counts as an error. This check runs first in
        // mapEventTypeAndSeverity.
        return eventCode in QiyouCode.ERROR_RANGE_1 || eventCode in QiyouCode.ERROR_RANGE_2
    }

    /**
     * 是否为进度事件
     *
     * @param eventCode 事件码
     * @return 是否为进度事件
     */
    fun isProgressEvent(eventCode: Int): Boolean {
        // 160 counts as progress even when PROGRESS_EVENTS lacks it.
        return eventCode in QiyouCode.PROGRESS_EVENTS || eventCode == 160
    }

    /**
     * 是否为成功事件
     *
     * @param eventCode 事件码
     * @return 是否为成功事件
     */
    fun isSuccessEvent(eventCode: Int): Boolean {
        return eventCode in QiyouCode.SUCCESS_EVENTS
    }

    /**
     * 将加速器事件码映射为统一的事件类型和严重程度
     *
     * @param eventCode 事件码
     * @return 事件类型和严重程度的组合
     */
    private fun mapEventTypeAndSeverity(eventCode: Int): Pair<AcceleratorEventType, AcceleratorEventSeverity> {
        // The first matching check wins. A code that is both an error and a success or progress
        // code maps to ERROR, and one that is both success and progress maps to SUCCESS.
        return when {
            isErrorEvent(eventCode) -> {
                AcceleratorEventType.ERROR to mapErrorSeverity(eventCode)
            }
            isSuccessEvent(eventCode) -> {
                AcceleratorEventType.SUCCESS to mapSuccessSeverity(eventCode)
            }
            isProgressEvent(eventCode) -> {
                AcceleratorEventType.PROGRESS to mapProgressSeverity(eventCode)
            }
            else -> {
                // Codes in none of the sets, including unknown ones, become INFO with LOW
                // severity.
                AcceleratorEventType.INFO to AcceleratorEventSeverity.LOW
            }
        }
    }

    /**
     * 映射错误事件的严重程度
     *
     * @param eventCode 事件码
     * @return 严重程度
     */
    private fun mapErrorSeverity(eventCode: Int): AcceleratorEventSeverity {
        // Branches are tried in order, so a code in both a CRITICAL and a HIGH set gets CRITICAL.
        // Codes in no set get MEDIUM.
        return when (eventCode) {
            // 初始化错误属于关键错误
            in QiyouCode.CRITICAL_INIT_ERRORS -> AcceleratorEventSeverity.CRITICAL

            // VPN 错误属于关键错误
            in QiyouCode.CRITICAL_VPN_ERRORS -> AcceleratorEventSeverity.CRITICAL

            // 启动错误属于高严重度
            in QiyouCode.HIGH_START_ERRORS -> AcceleratorEventSeverity.HIGH

            // 权限错误属于高严重度
            in QiyouCode.HIGH_PERMISSION_ERRORS -> AcceleratorEventSeverity.HIGH

            // 默认为中等严重度
            else -> AcceleratorEventSeverity.MEDIUM
        }
    }

    /**
     * 映射进度事件的严重程度
     *
     * @param eventCode 事件码
     * @return 严重程度
     */
    private fun mapProgressSeverity(eventCode: Int): AcceleratorEventSeverity {
        // The 160 case applies only if 160 is neither an error nor a success code, because those
        // checks run first.
        return when (eventCode) {
            // 160（已经加速成功）标记为中等严重度
            160 -> AcceleratorEventSeverity.MEDIUM

            // 其他进度事件为低严重度
            else -> AcceleratorEventSeverity.LOW
        }
    }

    /**
     * 映射成功事件的严重程度
     *
     * @param eventCode 事件码
     * @return 严重程度
     */
    private fun mapSuccessSeverity(eventCode: Int): AcceleratorEventSeverity {
        // Only 400 is raised to MEDIUM; every other success code stays LOW.
        return when (eventCode) {
            // 400 是加速成功，属于重要成功事件
            400 -> AcceleratorEventSeverity.MEDIUM

            // 其他成功事件为低严重度
            else -> AcceleratorEventSeverity.LOW
        }
    }

    /**
     * 获取默认的事件消息
     *
     * @param eventCode 事件码
     * @return 默认的事件消息，如果没有则返回 null
     */
    private fun getDefaultMessage(eventCode: Int): String? {
        // Several codes share one text, for example 225, 226 and 227, so the text alone does not
        // identify the code. The event carries the code for that.
        return when (eventCode) {
            261 -> "加速Cn2数据获取失败"
            260 -> "加速Cn2数据转换为空"
            100 -> "未初始化"
            101 -> "AppId未设置,请检查"
            102 -> "加速失败，请重试"
            103 -> "待加速关键数据有缺失,请检查"
            104 -> "正在等待启动加速"
            150 -> "其他应用正在启动加速中,请等待"
            151 -> "正在启动加速中,请等待"
            152 -> "正在切换加速中,请等待"
            160 -> "已经加速成功,无需重复加速"
            253 -> "加速节点数据测速失败"
            250 -> "加速节点数据获取为空"
            251 -> "加速节点数据转换为空"
            252 -> "加速节点数据获取失败"
            254 -> "加速节点数据异常为空"
            247 -> "游戏多链路多跳节点Udp探测为空"
            248 -> "游戏多链路多跳节点Tcp探测为空"
            249 -> "游戏多链路多跳节点Icmp失败"
            246 -> "游戏多链路多跳主节点为空"
            245 -> "游戏多链路多跳数据为空"
            255 -> "游戏加速主节点数据缺失"
            256 -> "游戏加速主节点数据异常"
            257 -> "游戏加速节点数据选择失败"
            280 -> "节点加速模式不支持"
            281 -> "加速模式实现不存在"
            290 -> "加速器权限被拒绝，请授权"
            295 -> "加速器服务崩溃，请授权"
            296 -> "加速器服务不唯一，请授权"
            302 -> "加速器初始化配置失败"
            300 -> "加速器无法连接节点"
            303 -> "加速器连接配置失败"
            304 -> "加速器出现连接超时"
            301 -> "加速器认证错误"
            350 -> "加速器强制下线，请检查"
            310 -> "加速器系统强制退出，请检查是否有其他加速器互挤"
            340 -> "加速器自动停止，请检查网络或可加速时长"
            370 -> "用户正常停止导致停止加速"
            380 -> "用户切换加速导致停止加速"
            210 -> "待加速数据获取为空"
            211 -> "待加速数据转换为空"
            212 -> "待加速数据获取失败"
            213 -> "待加速ip国内前置检查失败"
            214 -> "待加速ip国内前置检查失败"
            240 -> "加速信息数据获取为空"
            241 -> "加速信息数据转换为空"
            242 -> "加速信息数据获取失败"
            230 -> "加速用户数据获取为空"
            231 -> "加速用户数据转换为空"
            232 -> "加速用户数据获取失败"
            234 -> "加速用户获取为空"
            235 -> "加速用户名获取为空"
            236 -> "加速用户凭证获取为空"
            233 -> "加速用户数据获取错误"
            238 -> "用户宽带数据获取失败"
            239 -> "用户宽带数据获取为空"
            225 -> "加速权限对象详情为空"
            227 -> "加速权限对象详情为空"
            224 -> "加速权限对象获取为空"
            226 -> "加速权限对象详情为空"
            223 -> "加速权限数据获取为空"
            221 -> "加速权限数据转换为空"
            222 -> "加速权限数据获取失败"
            220 -> "加速权限到期，请充值时长"
            271 -> "加速分流数据获取失败"
            273 -> "加速分流数据转换异常"
            270 -> "加速分流数据转换为空"
            272 -> "加速分流数据获取为空"
            400 -> "加速成功"
            500 -> "加速退出完成"
            200 -> "加速失败，请重试"
            201 -> "加速失败，请重试"
            202 -> "开放平台用户获取失败，请重新加速"
            203 -> "开放平台用户获取异常，请重新加速"

            // 其他事件码没有默认消息
            else -> null
        }
    }

    /**
     * 将奇游加速器事件映射为统一的加速器事件信息
     *
     * @param eventCode 事件码
     * @param eventMsg 事件消息
     * @param gamePackage 游戏包名
     * @param gameZone 游戏区服
     * @return 统一的加速器事件信息
     */
    fun mapToAcceleratorEventInfo(
        eventCode: Int,
        eventMsg: String?,
        gamePackage: String?,
        gameZone: String?
    ): AcceleratorEventInfo {
        val (eventType, severity) = mapEventTypeAndSeverity(eventCode)

        // 确定消息：优先使用默认消息，然后是传入消息，最后是事件码的字符串表示
        val message = getDefaultMessage(eventCode) ?: eventMsg ?: eventCode.toString()

        // Unlike the LD mapper, the table text wins over eventMsg, so the SDK message shows only
        // for codes absent from the table. The message is never null. For example, 400 always gets
        // its table text, and an unlisted 999 with a null message becomes "999".
        val event = AcceleratorEvent(
            eventCode = eventCode,
            eventMessage = message,
            gamePackageName = gamePackage,
            gameZoneFlag = gameZone
        )

        // "QY" marks the source, matching "LD" in the other mapper.
        return AcceleratorEventInfo(
            type = eventType,
            severity = severity,
            originalEvent = event,
            sdkSource = "QY"
        )
    }
}
