package app.install2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import app.api.ContextServiceKey
import app.locator.ServiceRegistry
import app.log.ManagerLock
import app.permission.VirtualEnvironment
import app.service.ActivityManagerService
import java.io.File
import me.kang.virtual.remote.InstallOptions
import me.kang.virtual.x.server.pm.PackageSetting
import virtual.pm.PackageCache

class PackageChangeReceiver2(service: AppManagerService?) : BroadcastReceiver() {
    val service1: AppManagerService? = service

    override fun onReceive(context: Context, intent: Intent?) {
        if (!service1!!.restoring) {
            val result: PendingResult = goAsync()
            try {
            if (intent != null) {
                val action = intent.action
                if (action != null) {
                    val uri = intent.data
                    if (uri != null) {
                        val packageName = uri.schemeSpecificPart
                        if (packageName != null) {
                            val setting: PackageSetting? = PackageCache.get(packageName)
                            if (setting != null && setting.mode == 1) {
                                val loadedApk: ActivityManagerService? =
                                    ActivityManagerService.instance
                                ManagerLock.get().stopPackage(-1, packageName)
                                if ("android.intent.action.PACKAGE_REPLACED" == action) {
                                    var appInfo: ApplicationInfo? = null
                                    try {
                                        val info: PackageManager =
                                            (ServiceRegistry.get(
                                                ContextServiceKey::class.java
                                            ) as VirtualEnvironment?)!!
                                                .getContext().packageManager
                                        appInfo = info.getApplicationInfo(packageName, 0)
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        e.printStackTrace()
                                    }
                                    if (appInfo == null) {
                                        return
                                    }
                                    val options: InstallOptions = InstallOptions.makeOptions(
                                        true,
                                        false,
                                        InstallOptions.UpdateStrategy.FORCE_UPDATE
                                    )
                                    val path: Uri = Uri.fromFile(File(appInfo.publicSourceDir))
                                    val installApkRes = service1!!.installApk(
                                        path,
                                        options
                                    )
                                    installApkRes.isUpdate
                                } else if ("android.intent.action.PACKAGE_REMOVED" == action) {
                                    val isAppRemoved: Boolean =
                                        intent.getBooleanExtra(
                                            Intent.EXTRA_DATA_REMOVED,
                                            false
                                        )
                                    if (isAppRemoved) {
                                        service1!!.removePackageFiles(
                                            setting,
                                            true
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            } finally {
                result.finish()
            }
        }
    }
}
