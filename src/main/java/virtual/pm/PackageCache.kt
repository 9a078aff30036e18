/*
 * Holds parsed packages in memory by package name, with every access synchronized on the
 * PackageCache class. cachePackage runs PackageSetup.prepare, stores the package, attaches its
 * VirtualPackageInfo as virtualInfo and tries to persist a record through Logger, while
 * removePackage drops both the record and the entry. getPackage and getPackageSetting only read;
 * the latter yields virtualInfo, or null plus a log line for an unknown name.
 */
package virtual.pm

import logapi.LoggerProvider
import android.util.ArrayMap
import app.install2.IPackageManager
import app.install3.PackageSetup
import app.permission.VirtualLogger
import app.locator.ServiceRegistry
import me.kang.virtual.x.server.pm.VirtualPackageInfo
import me.kang.virtual.server.pm.parse.ParsedPackage

object PackageCache {
    /**
     * Keyed by packageName; looking up a name that was never cached or was removed returns null.
     */
    val packageCache: ArrayMap<String?, ParsedPackage?> = ArrayMap<String?, ParsedPackage?>()

    fun removePackage(packageName: String) {
        synchronized(PackageCache::class.java) {
            val rPM: IPackageManager? = RemotePackageManager.service
            // A failure deleting the stored record is swallowed, so the map entry below is still
            // removed.
            try {
                Logger.getInstance().removePackageRecord(packageName)
            } catch (e: Throwable) {
            }
            packageCache.remove(packageName)
        }
    }

    fun getPackage(packageName: String?): ParsedPackage? {
        synchronized(PackageCache::class.java) {
            return packageCache.get(packageName)
        }
    }

    fun cachePackage(setting: VirtualPackageInfo?, parsedPackage: ParsedPackage) {
        synchronized(PackageCache::class.java) {
            PackageSetup.prepare(setting, parsedPackage)
            packageCache.put(parsedPackage.packageName, parsedPackage)
            val logger = ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger
            VirtualLogger.log("PKG_CACHE", "cache:${parsedPackage.packageName}")
            // Set after the put but still inside the lock, so no synchronized reader can see the
            // entry without its info.
            parsedPackage.virtualInfo = setting
            val rPM: IPackageManager? = RemotePackageManager.service
            // Failures saving the record are ignored; the in-memory entry stays cached either way.
            runCatching {
                Logger.getInstance().savePackageRecord(parsedPackage)
            }
        }
    }

    fun getPackageSetting(packageName: String?): VirtualPackageInfo? {
        var setting: VirtualPackageInfo? = null
        synchronized(PackageCache::class.java) {
            val p: ParsedPackage? = packageCache.get(packageName)
            if (p == null) {
                val logger = ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger
                VirtualLogger.logFormatted("PKG_CACHE", "getSetting %s setting is null", arrayOf<Any?>(packageName))
            } else {
                setting = p.virtualInfo
            }
            return setting
        }
    }
}
