package com.ld.acc.core.util

import java.io.File

/**
 * 加速器 SDK 日志路径
 */
object AcceleratorLogHelper {
    fun getSdkLogPath(): String? = LogUtils.sdkLogPath

    /** 与加速器初始化配置中的 panic 日志路径相同 */
    fun getPanicLogPath(): String? = getAppContext().cacheDir.path + File.separator + "sdk_panic.log"
}
