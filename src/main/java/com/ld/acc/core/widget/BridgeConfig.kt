package com.ld.acc.core.widget

/**
 * By default, results go to "callback" and the Activity stays open.
 */
internal data class BridgeConfig(
    /**
     * bridge回调的方法名字
     */
    val callbackName: String = "callback",
    /**
     * 调用后是否立即 finish 当前 Activity。
     */
    val close: Boolean = false,
)
