/*
 * Decodes incoming Binder calls for the me.kang.virtual.x.IAppManager interface and routes each
 * one to a matching method. Each branch reads its arguments from the data parcel in a fixed order,
 * calls the abstract method that a subclass implements, then writes a no-exception header and the
 * result into the reply. Codes 5, 6, 8 and 19 skip the abstract methods and work on PackageCache,
 * PackageSetting or PluginHelper directly. Booleans are sent as the ints 1 and 0, and lists go
 * through ParcelUtils.writeList. The reply is written only when the caller supplied one, and codes
 * without a branch go to Binder's default handling.
 */
package app.ipc2

import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.os.ResultReceiver
import app.log.ManagerLock
import app.parcel.ParcelUtils
import app.service.ActivityManagerService
import me.kang.virtual.remote.InstallOptions
import me.kang.virtual.remote.InstalledAppInfo
import me.kang.virtual.x.addon.PluginHelper
import me.kang.virtual.x.server.pm.PackageSetting
import virtual.pm.PackageCache

/**
 * Binder stub that dispatches me.kang.virtual.x.IAppManager transactions.
 */
abstract class AppManagerStub : Binder(), IVirtualAppManager {


    /**
     * The stub is itself the Binder, so the same object is passed across processes.
     */
    override fun asBinder(): IBinder {
        return this
    }

    @Throws(RemoteException::class)
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Only codes in the call range carry an interface token. System codes such as
        // INTERFACE_TRANSACTION do not, so enforcing the token on them would break. When the token
        // does not match, enforceInterface throws and no method runs.
        if (code >= FIRST_CALL_TRANSACTION
            && code <= LAST_CALL_TRANSACTION
        ) {
            data.enforceInterface("me.kang.virtual.x.IAppManager")
        }
        when (code) {
            // Answers a descriptor query by writing the interface name and returning straight
            // away.
            INTERFACE_TRANSACTION -> {
                reply?.writeString("me.kang.virtual.x.IAppManager")
                return true
            }

            else -> {

            }
        }

        // Each branch must read its fields in exactly the order the caller wrote them. Reading in
        // another order takes values from the wrong slots in the parcel.
        when (code) {
            1 -> {//uninstallApp
                val packageName = data.readString()
                val success = uninstallApp(packageName)
                reply?.let {
                    it.writeNoException()
                    it.writeInt(success.run { if (this) 1 else 0 })
                }
            }

            2 -> {//getInstalledAppsFor
                val packageName = data.readString()

                val installedApps = getInstalledAppsFor(packageName)

                reply?.let {
                    it.writeNoException()
                    ParcelUtils.writeList(it, installedApps)
                }
            }

            3 -> {//getInstalledAppInfo
                val packageName = data.readString()
                // This int is read and then discarded. It still has to be consumed so that userId
                // comes from the next slot.
                data.readInt()
                val userId = data.readInt()
                val info = this.getInstalledAppInfo(userId, packageName)

                reply?.also {
                    it.writeNoException()
                    // A nullable parcelable is sent as 1 followed by its body, or as a single 0
                    // when it is null.
                    if (info != null) {
                        it.writeInt(1)
                        info.writeToParcel(it, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
                    } else {
                        it.writeInt(0)
                    }
                }
            }

            4 -> {//getInstalledApps
                val installedApps = getInstalledApps()
                reply?.let {
                    it.writeNoException()
                    ParcelUtils.writeList(it, installedApps)
                }
            }

            5 -> {//getInstalledAppsForUserId
                val userId = data.readInt()
                // This size only sets the starting capacity. The cache can change between this
                // read and the copy below, so the list may end up longer or shorter.
                val size = synchronized(PackageCache.packageCache) { PackageCache.packageCache.size }
                val infos = ArrayList<InstalledAppInfo>(size)
                // Copying the values into a new list means the loop works on a snapshot rather
                // than the live map.
                val pkgs = synchronized(PackageCache::class.java) { ArrayList(PackageCache.packageCache.values) }
                for (pkg in pkgs) {
                    // The extras are cast without a check, so an entry whose extras are not a
                    // PackageSetting throws ClassCastException.
                    val setting = pkg.extras as PackageSetting
                    var installed = setting.getUserState(userId).installed
                    // Hidden wins over installed. For example, a package with installed=true and
                    // hidden=true for this user is left out of the list.
                    if (setting.getUserState(userId).hidden) {
                        installed = false
                    }
                    if (!installed) {
                        continue
                    }
                    infos.add(
                        InstalledAppInfo(
                            setting.packageName,
                            setting.appMode,
                            setting.flag,
                            setting.appId,
                            setting.installTime,
                            setting.isEnable(),
                            setting.codePath
                        )
                    )
                }
                reply?.let {
                    it.writeNoException()
                    ParcelUtils.writeList(it, infos)
                }
            }

            6 -> {//getInstalledAppCount
                // This counts every cached package, with no filtering by user or hidden state,
                // unlike code 5.
                val count = synchronized(PackageCache.packageCache) { PackageCache.packageCache.size }
                reply?.also {
                    it.writeNoException()
                    it.writeInt(count)
                }
                return true
            }

            7 -> {//isPackageEnabled
                val packageName = data.readString()
                val userId = data.readInt()
                val enabled = isPackageEnabled(userId, packageName)
                reply?.also {
                    it.writeNoException()
                    it.writeInt(enabled.run { if (this) 1 else 0 })
                }
            }

            8 -> {
                val packageName = data.readString()
                ActivityManagerService.instance
                synchronized(ManagerLock.getLock()) {
                    val setting = PackageCache.getSetting(packageName)
                    // A plugin is loaded only when the setting exists and has appMode 1. In every
                    // other case the caller gets just the no-exception header.
                    if (setting != null && setting.appMode == 1) {
                        PluginHelper.loadPlugin(setting.getApkPath(false), packageName)
                    }
                }

                reply?.writeNoException()
            }

            9 -> {//isAppInstalledAndEnabled
                // This branch reads no arguments and always answers 1.
                reply?.writeNoException()
                reply?.writeInt(1)
            }

            10 -> {//installPackage
                // Each optional argument starts with an int flag, where 0 means null. The three
                // flags must be read in this order: Uri, then InstallOptions, then ResultReceiver.
                val data0: Uri? = if (data.readInt() != 0) {
                    Uri.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                val options: InstallOptions? = if (data.readInt() != 0) {
                    InstallOptions.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                val resultReceiver: ResultReceiver? = if (data.readInt() != 0) {
                    ResultReceiver.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                installApp(data0, options, resultReceiver)
                // Nothing is written to the reply, not even the no-exception header.
                return true
            }

            11 -> {//isAppHidden
                // Codes 11 to 13 read userId before packageName, which is the reverse of code 7's
                // order.
                val userId = data.readInt()
                val packageName = data.readString()
                val hid = isAppHidden(userId, packageName)
                reply?.also {
                    it.writeNoException()
                    it.writeInt(hid.run { if (this) 1 else 0 })
                }
            }

            12 -> {//isAppEnabled
                val userId = data.readInt()
                val packageName = data.readString()
                val enable = isAppEnabled(userId, packageName)
                reply?.also {
                    it.writeNoException()
                    it.writeInt(enable.run { if (this) 1 else 0 })
                }
            }

            13 -> {//isAppRunning
                val userId = data.readInt()
                val packageName = data.readString()
                val running = isAppRunning(userId, packageName)

                reply?.let {
                    it.writeNoException()
                    it.writeInt(running.run { if (this) 1 else 0 })
                }
            }

            14 -> {//isVirtualApp
                val packageName = data.readString()
                val appstate = isVirtualApp(packageName)

                reply?.let {
                    it.writeNoException()
                    it.writeInt(appstate.run { if (this) 1 else 0 })
                }
            }

            15 -> {//reinstallHookedPackages
                reinstallHookedPackages()

                reply?.writeNoException()
            }

            16 -> {//isAppInstalled
                val packageName = data.readString()
                val installed = isAppInstalled(packageName)

                reply?.let {
                    it.writeNoException()
                    it.writeInt(installed.run { if (this) 1 else 0 })
                }
            }

            17 -> {//getPackageUid
                val packageName = data.readString()
                val uid = getPackageUid(packageName)

                reply?.also {
                    it.writeNoException()
                    it.writeInt(uid)
                }
            }

            18 -> {//launchApp
                val packageName = data.readString()
                val launchedapp = launchApp(packageName)

                reply?.let {
                    it.writeNoException()
                    it.writeInt(launchedapp.run { if (this) 1 else 0 })
                }
            }

            19 -> {//addVisibleOutsidePackage
                val pkgName = data.readString()
                val pkgUserId = data.readInt()
                val visiblePkg = data.readString()
                // The package name must not be null, because the !! throws NullPointerException
                // inside onTransact.
                PackageSetting.addVisibleOutsidePackage(pkgUserId, pkgName!!, visiblePkg)

                reply?.also {
                    it.writeNoException()
                    // This branch always reports 1, whatever addVisibleOutsidePackage did.
                    it.writeInt(1)
                }
            }

            else -> return super.onTransact(code, data, reply, flags)
        }

        // Every handled branch that did not return early ends here and reports the transaction as
        // handled.
        return true
    }

    companion object {

        const val defaultFlags = 0

    }

}
