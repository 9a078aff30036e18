package com.quavivia.base.util

import android.util.Log
import com.quavivia.base.LDConst
import com.quavivia.log.api.LDLoggerRegistry

/**
 * SDK 日志：交给已安装的 LDLogger（见 LDLoggerRegistry），未安装时写系统日志
 */
object LDLog {

    @JvmStatic
    fun i(msg: String) = log(Log.INFO, msg, null)

    @JvmStatic
    fun e(msg: String) = log(Log.ERROR, msg, null)

    @JvmStatic
    fun e(throwable: Throwable) = log(Log.ERROR, throwable.message ?: throwable.javaClass.name, throwable)

    private fun log(level: Int, msg: String, throwable: Throwable?) {
        val logger = LDLoggerRegistry.current()
        if (logger != null) {
            logger.log(level, LDConst.TAG, msg, throwable)
        } else {
            Log.println(level, LDConst.TAG, if (throwable == null) msg else msg + "\n" + Log.getStackTraceString(throwable))
        }
    }
}
