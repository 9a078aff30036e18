package app.installinfo

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import app.abi.AbiCompat
import app.install.result.BitmapInterface
import app.install.result.BitmapProxy
import app.locator.ServiceRegistry
import app.permission.VirtualEnvironment
import app.service.ContextServiceKey
import me.kang.virtual.remote.InstalledAppInfo
import me.kang.virtual.x.addon.PluginHelper

class AppManageInfoBuilder(
    private val installedInfo: InstalledAppInfo,
    private val context: Context,
    private val userId: Int,

    ) {
    /**
     * Returns null when neither the per-user record nor the host package manager knows the
     * package.
     */
    fun build(): InstalledAppInfo.AppManageInfo? {
        val pkgName = installedInfo.packageName
        return InstalledAppInfo.AppManageInfo().apply {
            var info: ApplicationInfo? = installedInfo.getApplicationInfo(userId)
            if (info == null) {
                info = runCatching {
                    // Falls back to the host package manager; NameNotFoundException or any other
                    // failure becomes null.
                    context.packageManager.getApplicationInfo(installedInfo.packageName, 0)
                }.getOrNull()
            }
            var applicationInfo = info
            if (applicationInfo == null) {
                // This return leaves build() itself, since apply is inlined, so no half-filled
                // AppManageInfo is returned.
                return null
            }
            // The plugin path is taken only for apps whose appMode is not 1 and whose ABI is not
            // arm64.
            if (installedInfo.appMode != 1) {
                val mEnv = ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
                if (!AbiCompat.isArm64Abi(applicationInfo)) {
                    val plugin = PluginHelper.newCall()
                    plugin.method = PluginHelper.methodNames[10]
                    plugin.put(applicationInfo, "applicationInfo")
                    val call = plugin.call()
                    if (call != null) {
                        this@apply.name = call.getString("app_name")
                        val bitmap = call.getBinder("app_icon_provider")?.let {
                            // In the same process the binder yields the local BitmapInterface;
                            // otherwise BitmapProxy carries the call across.
                            val qt = it.queryLocalInterface("me.kang.virtual.remote.IPluginCaller")
                            if (qt != null && qt is BitmapInterface) qt else BitmapProxy(
                                it
                            )
                        }?.fetchBitmap()?.let {
                            BitmapDrawable(context.resources, it)
                        }
                        this@apply.icon = bitmap
                    } else {
                        // On a failed plugin call, name and icon stay null and are filled from the
                        // host package manager below.
                        Log.w(
                            "InstalledAppInfo",
                            "toAppManageInfo: ${installedInfo.packageName}, cause by plugin launch failure"
                        )
                    }
                }
            }
            // Also covers a plugin reply without app_name or a null bitmap.
            if (this@apply.name == null) {
                this@apply.name = applicationInfo.loadLabel(context.packageManager)
            }
            if (this@apply.icon == null) {
                this@apply.icon = applicationInfo.loadIcon(context.packageManager)
            }
            this@apply.pkgName = installedInfo.packageName
            // Uses the public sourceDir, unlike ToInstallAppInfoLoader, which reads scanSourceDir.
            this@apply.path = applicationInfo.sourceDir
            this@apply.flag = installedInfo.flag
            this@apply.lastUpdateTime = installedInfo.lastUpdateTime
            this@apply.appMode = installedInfo.appMode
            this@apply.userId = userId
            this@apply.appAlias = installedInfo.appAlias
        }
    }
}
