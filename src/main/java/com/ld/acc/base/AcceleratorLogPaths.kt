package com.ld.acc.base

/**
 * 加速器SDK日志路径。
 * 用于 CrashLogProvider 收集时定位 SDK 日志与 Panic 日志文件。
 */
data class AcceleratorLogPaths(
    val sdkLogPath: String?,
    val panicLogPath: String?
)
