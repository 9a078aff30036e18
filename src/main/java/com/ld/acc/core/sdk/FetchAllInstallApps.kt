/*
 * Fetches the apps installed in the virtual environment and marks each one Installed in
 * VirtualAppManager before returning the list. Any exception is logged and turned into null, so
 * callers must treat null as failure.
 */
package com.ld.acc.core.sdk

import android.content.Context
import com.ld.acc.core.util.LogUtils
import me.kang.virtual.remote.InstalledAppInfo
import me.kang.virtual.utils.AppListFetcher

/**
 * 获取所有已安装到虚拟机中的应用
 */
internal suspend fun fetchAllInstallApps(context: Context): List<InstalledAppInfo.AppManageInfo>? {
    return try {
        LogUtils.d("VirtualAppManager", "getAllInstallApps start")
        val list = AppListFetcher.fetch(context, false, true, false)
        LogUtils.d("VirtualAppManager", "getAllInstallApps success, count: ${list.size}")
        // Only listed packages are updated; the status of other packages is left as it was.
        for (info in list) {
            VirtualAppManager.updateInstallStatus(info.pkgName, VirtualAppManager.InstallStatus.Installed)
        }
        list
    } catch (e: Exception) {
        LogUtils.e("VirtualAppManager", "getAllInstallApps failed", e)
        null
    }
}
