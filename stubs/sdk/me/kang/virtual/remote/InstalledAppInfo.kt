// Stand-in for the virtual-app engine's InstalledAppInfo (engine not rebuilt): an app installed in the virtual space.
package me.kang.virtual.remote

import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable

class InstalledAppInfo(
    val packageName: String,
    val apkPath: String,
    val versionCode: Long,
    val versionName: String?,
    val installedUsers: List<Int> = listOf(0),
    val appMode: Int = 0,
    private val applicationInfo: ApplicationInfo? = null,
) {
    fun getApplicationInfo(userId: Int): ApplicationInfo? =
        applicationInfo?.takeIf { userId in installedUsers }

    /** 虚拟空间中已安装应用的展示信息 */
    class AppManageInfo {
        var name: CharSequence? = null
        var pkgName: String = ""
        var versionName: String? = null
        var userId: Int = 0
        var iconDrawable: Drawable? = null

        fun getIcon(): Drawable? = iconDrawable
    }

    /** 宿主系统中可导入虚拟空间的应用 */
    class ToInstallAppInfo {
        var cloneCount: Int = 0
        var name: CharSequence = ""
        var packageName: String = ""
        var icon: Drawable? = null
        var path: String? = null
        var applicationInfo: ApplicationInfo? = null
    }
}
