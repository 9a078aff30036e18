package app.installinfo

import android.content.Context
import android.content.pm.ApplicationInfo
import me.kang.virtual.export.VirtualBoxCore
import me.kang.virtual.remote.InstalledAppInfo
import mirror.android.content.pm.ApplicationInfoL

/**
 * 描述:未安装的虚拟应用
 */
class ToInstallAppInfoLoader(
    private val context: Context,
    private val appInfo: ApplicationInfo
) {

    /**
     * cloneCount is 0 when the package is not installed in the virtual core or has no
     * installedUsers list.
     */
    fun load(): InstalledAppInfo.ToInstallAppInfo {
        val packageManager = context.packageManager
        return InstalledAppInfo.ToInstallAppInfo().apply {
            cloneCount = VirtualBoxCore.getInstallApp(appInfo.packageName)?.installedUsers?.size
                ?: 0
            name = appInfo.loadLabel(packageManager)
            packageName = appInfo.packageName
            icon = appInfo.loadIcon(packageManager)
            // Reads the path through the reflective scanSourceDir field instead of the public
            // sourceDir.
            path = ApplicationInfoL.scanSourceDir.get(appInfo)
            applicationInfo = appInfo
        }

    }

}
