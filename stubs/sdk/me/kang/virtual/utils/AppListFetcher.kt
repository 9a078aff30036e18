// Stand-in for the virtual-app engine's AppListFetcher (engine not rebuilt): lists the apps installed in the virtual space.
package me.kang.virtual.utils

import android.content.Context
import me.kang.virtual.export.VirtualBoxCore
import me.kang.virtual.remote.InstalledAppInfo

object AppListFetcher {
    fun fetch(context: Context, includeSystem: Boolean, includeGms: Boolean, withIcon: Boolean): List<InstalledAppInfo.AppManageInfo> {
        val packageManager = context.packageManager
        return VirtualBoxCore.getInstalledApps()
            .filter { includeGms || !it.packageName.startsWith("com.google.") && it.packageName != "com.android.vending" }
            .map { app ->
                val appInfo = app.getApplicationInfo(0)
                InstalledAppInfo.AppManageInfo().apply {
                    pkgName = app.packageName
                    name = appInfo?.loadLabel(packageManager) ?: app.packageName
                    versionName = app.versionName
                    if (withIcon) iconDrawable = appInfo?.loadIcon(packageManager)
                }
            }
    }
}
