package com.quavivia.log.api

import android.content.Context

/**
 * 日志初始化参数
 *
 * @param stderrLogPath 标准错误输出重定向到的文件路径（可选）
 */
class LDLogInitConfig(
    appContext: Context,
    isDebugMode: Boolean,
    isFullLogEnabled: Boolean,
    val stderrLogPath: String?,
    baseTag: String,
) {
    val context: Context = appContext
    val debugMode: Boolean = isDebugMode
    val fullLogEnabled: Boolean = isFullLogEnabled
    val tag: String = baseTag
}
