// Stand-in for the virtual-app engine's VirtualBoxCore (engine not rebuilt): it keeps the apps installed into the
// virtual space, the launch requests and the UI callback it is given, so the app's own code runs through it.
package me.kang.virtual.export

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import app.install.result.ErrorCode
import app.installinfo.ToInstallAppInfoLoader
import me.kang.virtual.remote.InstallOptions
import me.kang.virtual.remote.InstallResult
import me.kang.virtual.remote.InstalledAppInfo
import me.kang.vm.core.SettingConfig
import me.kang.vm.interfaces.IUICallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object VirtualBoxCore {

    /** 一次启动请求 */
    data class LaunchRequest(val packageName: String, val userId: Int, val preview: Boolean)

    private val installed = ConcurrentHashMap<String, InstalledAppInfo>()
    private val launches = CopyOnWriteArrayList<LaunchRequest>()
    private var hostContext: Context? = null

    var settingConfig: SettingConfig? = null
        private set
    var uiCallback: IUICallback? = null
        private set

    /** 收到的启动请求（按顺序） */
    val launchRequests: List<LaunchRequest> get() = launches.toList()

    fun doAttachBaseContext(base: Context, processName: String?, settingConfig: SettingConfig) {
        this.settingConfig = settingConfig
    }

    fun doOnCreate(context: Application) {
        // Nothing is kept on disk, so another host application (a new device under the tests) starts an empty space.
        if (hostContext != null && hostContext !== context) {
            installed.clear()
            launches.clear()
        }
        hostContext = context
    }

    fun setUICallback(callback: IUICallback) {
        uiCallback = callback
    }

    fun isPluginEngineInstall(): Boolean = false

    fun installPackage(uri: Uri, options: InstallOptions): InstallResult {
        val path = uri.path
        val context = hostContext
        val archive = if (path != null && context != null) context.packageManager.getPackageArchiveInfo(path, 0) else null
        if (path == null || archive == null) {
            return InstallResult.makeFailed(ErrorCode.APK_PARSE_FAIL)
        }
        val packageName = archive.packageName
        @Suppress("DEPRECATION")
        val versionCode = archive.longVersionCode
        val existing = installed[packageName]
        if (existing != null) {
            when (options.updateStrategy) {
                InstallOptions.UpdateStrategy.TERMINATE_IF_EXIST ->
                    return InstallResult(false, packageName, ErrorCode.FORBID_OVERWRITE.message, false, 0, existing.versionCode, existing.versionName)
                InstallOptions.UpdateStrategy.COMPARE_VERSION -> if (existing.versionCode > versionCode) {
                    return InstallResult(false, packageName, ErrorCode.FORBID_VERSION_DOWNGRADE.message, false, 0, existing.versionCode, existing.versionName)
                }
                InstallOptions.UpdateStrategy.FORCE_UPDATE -> Unit
            }
        }
        val applicationInfo = archive.applicationInfo?.apply {
            sourceDir = path
            publicSourceDir = path
        }
        installed[packageName] = InstalledAppInfo(packageName, path, versionCode, archive.versionName, applicationInfo = applicationInfo)
        return InstallResult(true, packageName, null, existing != null, 0, versionCode, archive.versionName)
    }

    fun isAppInstalled(packageName: String): Boolean = installed.containsKey(packageName)

    fun uninstallApp(packageName: String, userId: Int): Boolean = installed.remove(packageName) != null

    fun uninstallGApps(userId: Int) {
        listOf("com.google.android.gms", "com.android.vending", "com.google.android.gsf").forEach { installed.remove(it) }
    }

    fun getInstallApp(packageName: String): InstalledAppInfo? = installed[packageName]

    /** 虚拟空间中已安装的应用 */
    fun getInstalledApps(): List<InstalledAppInfo> = installed.values.toList()

    fun launchApp(
        packageName: String,
        userId: Int,
        preview: Boolean,
        onShowSettingGuide: () -> Unit,
        onShowPermissionGuide: () -> Unit,
    ) {
        check(installed.containsKey(packageName)) { "应用未安装: $packageName" }
        launches.add(LaunchRequest(packageName, userId, preview))
    }

    /**
     * 宿主中可导入虚拟空间的应用（不含本应用，includeSystem 为 false 时不含系统应用）
     */
    fun queryCanInstallAppList(includeSystem: Boolean): List<InstalledAppInfo.ToInstallAppInfo> {
        val context = hostContext ?: return emptyList()
        return context.packageManager.getInstalledApplications(0)
            .filter { it.packageName != context.packageName }
            .filter { includeSystem || it.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
            .map { appInfo -> ToInstallAppInfoLoader(context, appInfo).load() }
    }
}
