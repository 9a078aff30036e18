/*
 * Maps Qiyou accelerator codes into AcceleratorEventInfo tagged "QY", using only code sets from
 * QiyouCode and never a flag from the caller. mapToAcceleratorEventInfo sorts a code into ERROR,
 * SUCCESS, PROGRESS or INFO through the three public predicates, then hands it to that category's
 * severity function. It then chooses message text and wraps the result. The predicates are public,
 * so callers can test a code without building an event, and no state is kept between calls.
 */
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
        // A code in either of the two error collections counts as an error. This check decides the
        // ERROR category before any success or progress test is tried.
        return eventCode in QiyouCode.ERROR_RANGE_1 || eventCode in QiyouCode.ERROR_RANGE_2
    }

    /**
     * 是否为进度事件
     *
     * @param eventCode 事件码
     * @return 是否为进度事件
     */
    fun isProgressEvent(eventCode: Int): Boolean {
        // PROGRESS_ALREADY_ACCELERATED is tested on its own, so it counts as progress even when it
        // is absent from PROGRESS_EVENTS.
        return eventCode in QiyouCode.PROGRESS_EVENTS || eventCode == QiyouCode.PROGRESS_ALREADY_ACCELERATED
    }

    /**
     * 是否为成功事件
     *
     * @param eventCode 事件码
     * @return 是否为成功事件
     */
    fun isSuccessEvent(eventCode: Int): Boolean {
        // This is a plain membership test on SUCCESS_EVENTS. It has no range or extra-code case,
        // unlike the error and progress checks.
        return eventCode in QiyouCode.SUCCESS_EVENTS
    }

    /**
     * 将加速器事件码映射为统一的事件类型和严重程度
     *
     * @param eventCode 事件码
     * @return 事件类型和严重程度的组合
     */
    private fun mapEventTypeAndSeverity(eventCode: Int): Pair<AcceleratorEventType, AcceleratorEventSeverity> {
        // Branches are tested top to bottom and the first true one wins. A code in an error range
        // therefore becomes ERROR even if it also sits in SUCCESS_EVENTS or the progress sets, and
        // success likewise beats progress.
        return when {
            isErrorEvent(eventCode) -> {
                // mapErrorSeverity sees only codes already confirmed as errors. A code listed in a
                // severity set but outside both error ranges never reaches it.
                AcceleratorEventType.ERROR to mapErrorSeverity(eventCode)
            }
            isSuccessEvent(eventCode) -> {
                // Reached only for codes outside both error ranges.
                AcceleratorEventType.SUCCESS to mapSuccessSeverity(eventCode)
            }
            isProgressEvent(eventCode) -> {
                // Reached only for codes that are neither errors nor successes.
                // PROGRESS_ALREADY_ACCELERATED gets its MEDIUM grade here only if it lies outside
                // the error ranges and SUCCESS_EVENTS.
                AcceleratorEventType.PROGRESS to mapProgressSeverity(eventCode)
            }
            else -> {
                // Any code outside every QiyouCode set, including a code the SDK adds later, is
                // reported as INFO/LOW rather than raising an error.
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
        // Sets are checked in listed order and the first match wins. A code in both a CRITICAL and
        // a HIGH set gets CRITICAL, and error codes in none of the four sets get MEDIUM.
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
        // PROGRESS_ALREADY_ACCELERATED is the only progress code raised above LOW.
        return when (eventCode) {
            // 160（已经加速成功）标记为中等严重度
            QiyouCode.PROGRESS_ALREADY_ACCELERATED -> AcceleratorEventSeverity.MEDIUM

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
        // SUCCESS_ACCELERATION is the only success code raised above LOW. SUCCESS_EXIT_COMPLETE
        // and any other success code get LOW.
        return when (eventCode) {
            // 400 是加速成功，属于重要成功事件
            QiyouCode.SUCCESS_ACCELERATION -> AcceleratorEventSeverity.MEDIUM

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
        // This table spans error, progress, info and success codes alike. Several codes share one
        // text, such as ERROR_USER_TOKEN_EMPTY, ERROR_TOKEN_EXPIRED and ERROR_SESSION_EXPIRED, or
        // the IP-check and permission-detail pairs. The stored message alone therefore cannot
        // identify the code, and consumers must read eventCode.
        return when (eventCode) {
            QiyouCode.ERROR_CN2_DATA_GET_FAILED -> "加速Cn2数据获取失败"
            QiyouCode.ERROR_CN2_DATA_CONVERT_EMPTY -> "加速Cn2数据转换为空"
            QiyouCode.ERROR_SDK_NOT_INIT -> "未初始化"
            QiyouCode.ERROR_APP_ID_NOT_SET -> "AppId未设置,请检查"
            QiyouCode.ERROR_USER_TOKEN_EMPTY -> "加速失败，请重试"
            QiyouCode.ERROR_KEY_DATA_MISSING -> "待加速关键数据有缺失,请检查"
            QiyouCode.ERROR_WAITING_START -> "正在等待启动加速"
            QiyouCode.PROGRESS_OTHER_APP_STARTING -> "其他应用正在启动加速中,请等待"
            QiyouCode.PROGRESS_STARTING -> "正在启动加速中,请等待"
            QiyouCode.PROGRESS_SWITCHING -> "正在切换加速中,请等待"
            QiyouCode.PROGRESS_ALREADY_ACCELERATED -> "已经加速成功,无需重复加速"
            QiyouCode.ERROR_NODE_SPEED_TEST_FAILED -> "加速节点数据测速失败"
            QiyouCode.ERROR_NODE_DATA_EMPTY -> "加速节点数据获取为空"
            QiyouCode.ERROR_NODE_DATA_CONVERT_EMPTY -> "加速节点数据转换为空"
            QiyouCode.ERROR_NODE_DATA_GET_FAILED -> "加速节点数据获取失败"
            QiyouCode.ERROR_NODE_DATA_EXCEPTION_EMPTY -> "加速节点数据异常为空"
            QiyouCode.ERROR_MULTILINK_UDP_EMPTY -> "游戏多链路多跳节点Udp探测为空"
            QiyouCode.ERROR_MULTILINK_TCP_EMPTY -> "游戏多链路多跳节点Tcp探测为空"
            QiyouCode.ERROR_MULTILINK_ICMP_FAILED -> "游戏多链路多跳节点Icmp失败"
            QiyouCode.ERROR_MULTILINK_MAIN_NODE_EMPTY -> "游戏多链路多跳主节点为空"
            QiyouCode.ERROR_MULTILINK_DATA_EMPTY -> "游戏多链路多跳数据为空"
            QiyouCode.ERROR_GAME_MAIN_NODE_MISSING -> "游戏加速主节点数据缺失"
            QiyouCode.ERROR_GAME_MAIN_NODE_EXCEPTION -> "游戏加速主节点数据异常"
            QiyouCode.ERROR_GAME_NODE_SELECT_FAILED -> "游戏加速节点数据选择失败"
            QiyouCode.ERROR_ACCEL_MODE_NOT_SUPPORT -> "节点加速模式不支持"
            QiyouCode.ERROR_ACCEL_MODE_NOT_EXIST -> "加速模式实现不存在"
            QiyouCode.ERROR_VPN_PERMISSION_DENIED -> "加速器权限被拒绝，请授权"
            QiyouCode.ERROR_VPN_SERVICE_CRASHED -> "加速器服务崩溃，请授权"
            QiyouCode.ERROR_VPN_SERVICE_NOT_UNIQUE -> "加速器服务不唯一，请授权"
            QiyouCode.ERROR_INIT_CONFIG_FAILED -> "加速器初始化配置失败"
            QiyouCode.ERROR_CANNOT_CONNECT_NODE -> "加速器无法连接节点"
            QiyouCode.ERROR_CONNECT_CONFIG_FAILED -> "加速器连接配置失败"
            QiyouCode.ERROR_CONNECTION_TIMEOUT -> "加速器出现连接超时"
            QiyouCode.ERROR_AUTH_ERROR -> "加速器认证错误"
            QiyouCode.ERROR_FORCE_OFFLINE -> "加速器强制下线，请检查"
            QiyouCode.ERROR_SYSTEM_FORCE_EXIT -> "加速器系统强制退出，请检查是否有其他加速器互挤"
            QiyouCode.ERROR_AUTO_STOP -> "加速器自动停止，请检查网络或可加速时长"
            QiyouCode.INFO_USER_NORMAL_STOP -> "用户正常停止导致停止加速"
            QiyouCode.INFO_USER_SWITCH_STOP -> "用户切换加速导致停止加速"
            QiyouCode.ERROR_ACCEL_DATA_EMPTY -> "待加速数据获取为空"
            QiyouCode.ERROR_ACCEL_DATA_CONVERT_EMPTY -> "待加速数据转换为空"
            QiyouCode.ERROR_ACCEL_DATA_GET_FAILED -> "待加速数据获取失败"
            QiyouCode.ERROR_IP_CHECK_FAILED_1 -> "待加速ip国内前置检查失败"
            QiyouCode.ERROR_IP_CHECK_FAILED_2 -> "待加速ip国内前置检查失败"
            QiyouCode.ERROR_ACCEL_INFO_EMPTY -> "加速信息数据获取为空"
            QiyouCode.ERROR_ACCEL_INFO_CONVERT_EMPTY -> "加速信息数据转换为空"
            QiyouCode.ERROR_ACCEL_INFO_GET_FAILED -> "加速信息数据获取失败"
            QiyouCode.ERROR_USER_DATA_EMPTY -> "加速用户数据获取为空"
            QiyouCode.ERROR_USER_DATA_CONVERT_EMPTY -> "加速用户数据转换为空"
            QiyouCode.ERROR_USER_DATA_GET_FAILED -> "加速用户数据获取失败"
            QiyouCode.ERROR_USER_EMPTY -> "加速用户获取为空"
            QiyouCode.ERROR_USERNAME_EMPTY -> "加速用户名获取为空"
            QiyouCode.ERROR_USER_CREDENTIAL_EMPTY -> "加速用户凭证获取为空"
            QiyouCode.ERROR_USER_DATA_GET_ERROR -> "加速用户数据获取错误"
            QiyouCode.ERROR_BANDWIDTH_DATA_FAILED -> "用户宽带数据获取失败"
            QiyouCode.ERROR_BANDWIDTH_DATA_EMPTY -> "用户宽带数据获取为空"
            QiyouCode.ERROR_PERMISSION_DETAIL_EMPTY_1 -> "加速权限对象详情为空"
            QiyouCode.ERROR_PERMISSION_DETAIL_EMPTY_3 -> "加速权限对象详情为空"
            QiyouCode.ERROR_PERMISSION_OBJ_EMPTY -> "加速权限对象获取为空"
            QiyouCode.ERROR_PERMISSION_DETAIL_EMPTY_2 -> "加速权限对象详情为空"
            QiyouCode.ERROR_PERMISSION_DATA_EMPTY -> "加速权限数据获取为空"
            QiyouCode.ERROR_PERMISSION_CONVERT_EMPTY -> "加速权限数据转换为空"
            QiyouCode.ERROR_PERMISSION_GET_FAILED -> "加速权限数据获取失败"
            QiyouCode.ERROR_PERMISSION_EXPIRED -> "加速权限到期，请充值时长"
            QiyouCode.ERROR_SPLIT_DATA_GET_FAILED -> "加速分流数据获取失败"
            QiyouCode.ERROR_SPLIT_DATA_CONVERT_EXCEPTION -> "加速分流数据转换异常"
            QiyouCode.ERROR_SPLIT_DATA_CONVERT_EMPTY -> "加速分流数据转换为空"
            QiyouCode.ERROR_SPLIT_DATA_EMPTY -> "加速分流数据获取为空"
            QiyouCode.SUCCESS_ACCELERATION -> "加速成功"
            QiyouCode.SUCCESS_EXIT_COMPLETE -> "加速退出完成"
            QiyouCode.ERROR_TOKEN_EXPIRED -> "加速失败，请重试"
            QiyouCode.ERROR_SESSION_EXPIRED -> "加速失败，请重试"
            QiyouCode.ERROR_USER_GET_FAILED -> "开放平台用户获取失败，请重新加速"
            QiyouCode.ERROR_USER_GET_EXCEPTION -> "开放平台用户获取异常，请重新加速"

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
        // Unlike the LD mapper, this has no sdkReportedAsError parameter, so a caller cannot
        // override the classification from the QiyouCode sets.
        val (eventType, severity) = mapEventTypeAndSeverity(eventCode)

        // 确定消息：优先使用默认消息，然后是传入消息，最后是事件码的字符串表示
        val message = getDefaultMessage(eventCode) ?: eventMsg ?: eventCode.toString()

        // Message precedence is the reverse of the LD mapper: for any listed code, the table text
        // replaces whatever the SDK sent. For example, SUCCESS_ACCELERATION with eventMsg "ok"
        // still stores the table text, and eventMsg shows only for unlisted codes.
        val event = AcceleratorEvent(
            eventCode = eventCode,
            eventMessage = message,
            gamePackageName = gamePackage,
            gameZoneFlag = gameZone
        )

        // The constant "QY" marks the source so consumers can tell these events apart from the LD
        // mapper's output.
        return AcceleratorEventInfo(
            type = eventType,
            severity = severity,
            originalEvent = event,
            sdkSource = "QY"
        )
    }
}
