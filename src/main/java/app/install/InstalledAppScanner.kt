/*
 * Builds the list of apps that can be offered for install into the virtual environment, starting
 * from the launcher activities on the device. scan queries MAIN/LAUNCHER activities through the
 * environment's package manager, filters them with LeakActivityFilter and maps them to
 * ApplicationInfo with ResolveInfoAppInfoMapper. It then drops the host's main and engine
 * packages, blocklisted packages, apps without code or without a source path and, unless
 * includeSystem is set, system apps. Each remaining app becomes a ToInstallAppInfo through
 * ToInstallAppInfoLoader on Dispatchers.Default, one app after another.
 */
package app.install

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import app.api.EnvironmentService
import app.compat.PackageBlocklist
import app.installinfo.ToInstallAppInfoLoader
import app.locator.ServiceRegistry
import app.permission.LeakActivityFilter
import app.permission.ResolveInfoAppInfoMapper
import app.permission.VirtualEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.kang.virtual.remote.InstalledAppInfo

class InstalledAppScanner(private val includeSystem: Boolean) {

    suspend fun scan(): List<InstalledAppInfo.ToInstallAppInfo> {
        val vEnv = ServiceRegistry.get(EnvironmentService::class.java) as VirtualEnvironment
        val pm = vEnv.packageManager

        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // MATCH_ALL is passed only on Android 11 (API 30) and later; older releases query with no
        // flags.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) PackageManager.MATCH_ALL else 0
        val launchers = pm.queryIntentActivities(intent, flags)

        val appInfos = launchers.asSequence()
            .filter(LeakActivityFilter.instance)
            .map(ResolveInfoAppInfoMapper.instance)
            .toList()

        val filtered = ArrayList<ApplicationInfo>()

        for (appInfo in appInfos) {
            if (appInfo.packageName == (ServiceRegistry.get(EnvironmentService::class.java) as VirtualEnvironment).getConfig().getMainPackageName()) continue
            if (appInfo.packageName == (ServiceRegistry.get(EnvironmentService::class.java) as VirtualEnvironment).getConfig().getExtEnginePackageName()) continue
            if (PackageBlocklist.isBlocked(appInfo.packageName)) continue

            // With includeSystem false, a uid outside the app uid range excludes the app; for
            // example, uid 1000 is below FIRST_APPLICATION_UID (10000), so it is skipped.
            // FLAG_SYSTEM is checked separately below.
            if (!includeSystem && (appInfo.uid < Process.FIRST_APPLICATION_UID || appInfo.uid > Process.LAST_APPLICATION_UID)) {
                continue
            }
            if (!includeSystem && (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue
            }
            if ((appInfo.flags and ApplicationInfo.FLAG_HAS_CODE) == 0) continue

            // publicSourceDir is preferred and sourceDir is the fallback; an app whose chosen path
            // is null or empty is skipped.
            val sourceDir = if (appInfo.publicSourceDir != null) {
                appInfo.publicSourceDir
            } else {
                appInfo.sourceDir
            }
            if (sourceDir == null || sourceDir.isEmpty()) continue

            filtered.add(appInfo)
        }

        val ctx = (ServiceRegistry.get(EnvironmentService::class.java) as VirtualEnvironment).getHostContext()

        return filtered.map { applicationInfo ->
            withContext(Dispatchers.Default, ToInstallAppInfoLoader(ctx, applicationInfo))
        }
    }
}
