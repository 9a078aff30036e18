/*
 * Asks VirtualBoxCore for the apps that can be installed and logs the count. On any exception it
 * logs and returns an empty list, so an empty result can mean either a failure or nothing to
 * install.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.util.LogUtils
import me.kang.virtual.export.VirtualBoxCore
import me.kang.virtual.remote.InstalledAppInfo

/**
 * 获取可以安装的应用列表
 */
internal suspend fun queryCanInstallAppListSafely(): List<InstalledAppInfo.ToInstallAppInfo> {
    return try {
        LogUtils.d("VirtualAppManager", "queryCanInstallAppList start")
        val list = VirtualBoxCore.queryCanInstallAppList(false)
        LogUtils.d("VirtualAppManager", "queryCanInstallAppList success, count: ${list.size}")
        list
    } catch (e: Exception) {
        LogUtils.e("VirtualAppManager", "queryCanInstallAppList failed", e)
        arrayListOf()
    }
}
