package com.ld.acc.core.util

import java.io.File

/**
 * 加速器 SDK 日志路径
 */
object AcceleratorLogHelper {
    /** Null until the accelerator SDK is initialised (the start asks before initBase runs). */
    fun getSdkLogPath(): String? = runCatching { LogUtils.sdkLogPath }.getOrNull()

    /** 与加速器初始化配置中的 panic 日志路径相同 */
    fun getPanicLogPath(): String? = getAppContext().cacheDir.path + File.separator + "sdk_panic.log"
}
