package com.quavivia.base.util

import android.util.Log
import com.quavivia.base.LDConst
import com.quavivia.log.api.LDLoggerRegistry

/**
 * 带 tag 的日志（默认 tag 为 LDConst.TAG），同样经由已安装的 LDLogger
 */
object LogUtil {

    @JvmStatic
    fun d(msg: String?) = log(Log.DEBUG, LDConst.TAG, msg.orEmpty())

    @JvmStatic
    fun d(tag: String, msg: String) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    fun i(msg: String) = log(Log.INFO, LDConst.TAG, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = log(Log.INFO, tag, msg)

    @JvmStatic
    fun e(msg: String) = log(Log.ERROR, LDConst.TAG, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = log(Log.ERROR, tag, msg)

    private fun log(level: Int, tag: String, msg: String) {
        LDLoggerRegistry.current()?.log(level, tag, msg, null) ?: Log.println(level, tag, msg)
    }
}
