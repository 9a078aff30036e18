package com.ld.acc.core.util

import android.app.Application
import android.content.Context

/**
 * 进程工具
 */
object ProcessUtils {
    /** 当前进程名与包名相同即为主进程 */
    fun isMainProcess(context: Context): Boolean =
        Application.getProcessName() == context.packageName
}
