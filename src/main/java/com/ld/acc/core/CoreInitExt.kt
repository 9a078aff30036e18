/*
 * Sets up core services for the app process: it picks a log directory, then initializes logging,
 * host config, the debug channel config preload and toasts in that order, and separately forwards
 * the base context to VirtualAppManager.
 */
package com.ld.acc.core

import android.app.Application
import android.content.Context
import android.os.Environment
import com.ld.acc.core.channel.LDChannelReader
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ToastUtils
import java.io.File

fun Application.initCore() {

// 设置日志目录
    val logDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && getExternalFilesDir(
            null
        ) != null
    ) {
// 使用外部存储目录
        val externalFilesDir = getExternalFilesDir(null)
        // Logs go to a "log" subfolder of the external files dir when storage is mounted,
        // otherwise of the internal filesDir.
        externalFilesDir?.path + File.separator + "log"
    } else {
// 使用内部存储目录
        this.filesDir.path + File.separator + "log"
    }
// 初始化日志工具类
    LogUtils.init(logDir)
// 初始化Host配置
    Host.init(this)
// 预加载调试配置
    LDChannelReader.preloadDebugConfig()
// 初始化Toast工具类
    ToastUtils.init(this)
}

fun Application.initCoreOnBaseContext(base: Context) {
    VirtualAppManager.doAttachBaseContext(base, true)
}
