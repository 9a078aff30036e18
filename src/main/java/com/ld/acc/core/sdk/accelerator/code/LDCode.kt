package com.ld.acc.core.sdk.accelerator.code

/**
 * 自研加速错误码定义
 */
object LDCode {
    // 基础状态
    const val CODE_UNKNOWN = -1

    // 业务预检查错误码 (10000 起)
    const val CODE_NO_FILL = 10001 // 无填充
    const val CODE_ACC_ADAPTER_NOT_IMPL = 10002 // 自研加速内核没有接入
    const val CODE_ACC_NOT_INIT = 10003 // 自研加速内核未初始化就调用加速
    const val CODE_ACC_NO_VPN_PERMISSION = 10004 // 没有 VPN 权限
    const val CODE_ACC_START_ACC_FAILED = 10005 // 加速启动失败
    const val CODE_ACC_STOP_ACC_FAILED = 10006 // 加速停止失败
    const val CODE_TOP_ACTIVITY_NULL = 10007 // topActivity 为 Null
    const val CODE_TOP_ACTIVITY_NOT_FRAGMENT = 10008 // topActivity 不是所需的 Fragment 宿主
    const val CODE_SET_USER_TOKEN_FAILED = 10009 // 设置 userToken 失败
    const val CODE_VPN_SERVICE_REVOKE = 10010 // VPN 被撤销
    const val CODE_GOOGLE_PLAY_BOOST_USAGE_ACCESS_REQUIRED = 10013 // 需开启“使用情况访问权限”
    /**
     * Declared last but uses 10000, the lowest value here. Values 10011 and 10012 are skipped, so
     * check for clashes before adding a code.
     */
    const val CODE_ACC_CONFIG_EMPTY = 10000 // 加速参数为空
}
