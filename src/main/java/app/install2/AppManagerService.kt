/*
 * Installs, tracks and removes packages in a virtual app environment, keeping each package's
 * settings and per-user install state in PackageCache and persisting them through store.
 * installApk carries most of the work: it turns the URI into a local file, picks a
 * PackageInstaller, parses the package, decides between the plugin and native paths, and handles
 * an existing install either by update strategy or by enabling it for another user. It then
 * allocates a uid, lays out data directories, writes package.ini and signature.ini, caches the
 * package, saves and broadcasts. installApp, reinstallHookedPackages and isVirtualApp serialize on
 * this object's monitor; uid allocation locks the uid map itself. Removal flows through
 * removePackageFiles and clearPackageData, and every add or remove ends in
 * PackageChangeNotifier.onPackagesChanged.
 */
package app.install2

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageParser
import android.net.Uri
import android.os.Bundle
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.os.ResultReceiver
import android.os.SystemClock
import android.text.TextUtils

import boxenv.XRefObject
import boxenv.XReflect

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import me.kang.virtual.os.CallerIdentity
import me.kang.virtual.remote.InstallOptions
import me.kang.virtual.remote.InstallResult
import me.kang.virtual.remote.InstalledAppInfo
import me.kang.virtual.remote.InstalledUserInfo
import me.kang.virtual.remote.UserData
import me.kang.virtual.x.addon.PluginHelper
import me.kang.virtual.x.server.pm.VirtualPackageInfo
import me.kang.virtual.server.pm.parse.VirtualPackageSetting

import mirror.android.content.pm.ApplicationInfoN

import alias.AppAliasStore
import app.service.ActivityManagerService
import am.AppProcesses
import app.ipc2.AppManagerStub
import app.cache.UidCache
import app.thread.VirtualDirs
import app.permission.VirtualEnvironment
import app.permission.VirtualLogger
import hook.HookedApps
import installer.PackageInstaller
import installer.PackageParserUtils
import locator.ActivityManagerHolder
import locator.InstallerFactory
import multiuser.UserManagers
import notify.NotifierHolder
import notify.PackageChangeNotifier
import paths.DataPaths
import pms.AppSyncTask
import virtual.pm.PackageCache
import pms.PackageStore
import pms.PreferenceStores
import records.UserPackageRecords
import app.locator.ServiceRegistry
import app.install.result.ErrorCode
import app.install.result.InstallResultFactory
import services.ContextServiceKey
import services.LoggerServiceKey
import services.PluginServiceKey
import user.UserManagerProxy
import util.FileUtils

class AppManagerService : AppManagerStub() {
    init {
        // Registering the descriptor makes queryLocalInterface with this string return this same
        // object, so in-process callers skip the Binder transaction.
        attachInterface(this, "me.example.virtual.x.IAppManager")
    }

    /**
     * Set only while reinstallHookedPackages runs; a second call that sees it set returns at once
     * instead of waiting on the monitor.
     */
    @JvmField
    var reinstalling: Boolean = false

    /**
     * Holds the map from shared user id (or package name) to allocated uid, plus the highest uid
     * handed out so far in limit; installApk and getPackageUid lock the map itself.
     */
    @JvmField
    val uidMap: UidCache = UidCache(3)

    /**
     * Remote listeners walked by the broadcast methods; every beginBroadcast there is paired with
     * finishBroadcast, which the list requires before the next broadcast.
     */
    @JvmField
    val callbacks: RemoteCallbackList<IInterface> = RemoteCallbackList<IInterface>()

    /**
     * Persisted package state; callers invoke save after changing user states or the cache so the
     * change survives a restart.
     */
    @JvmField
    val store: PackageStore = PackageStore(this)

    /**
     * The only set that launchApp consults.
     */
    @JvmField
    val allowedPackages: HashSet<String> = HashSet()

    @JvmField
    val dispatcher: PackageChangeReceiver = PackageChangeReceiver(this)

    /**
     * Returns a constant true, with no boot state checked.
     */
    override fun isBooted(): Boolean {
        return true
    }

    /**
     * Copies the cache values under the PackageCache class lock and builds the result outside it,
     * so the lock is held only for the copy; entries whose setting is not a VirtualPackageInfo are
     * skipped.
     */
    override fun getInstalledApps(): MutableList<InstalledAppInfo?> {
        val list = synchronized(PackageCache::class.java) {
            PackageCache.packageCache.values.toList()
        }
        val arrayList: ArrayList<InstalledAppInfo?> = ArrayList()
        for (packageSetting in list) {
            var info: InstalledAppInfo? = null
            val pkgInfo = packageSetting.setting as? VirtualPackageInfo
            if (pkgInfo != null) {
                info = InstalledAppInfo(pkgInfo.packageName, pkgInfo.appMode, pkgInfo.cpuAbiMode, pkgInfo.appId, pkgInfo.lastUpdateTime, pkgInfo.isRunOn64BitProcess(), pkgInfo.apkPath)
            }
            if (info != null) {
                arrayList.add(info)
            }
        }
        return arrayList.toMutableList()
    }

    /**
     * Returns the uid installApk stored for this key, or -1 for null or unknown keys. Keys are the
     * shared user id when the package declares one, otherwise the package name.
     */
    override fun getPackageUid(str: String?): Int {
        if (str == null) {
            return -1
        }
        val cache: UidCache = this.uidMap
        val uids = cache.uids as HashMap<*, *>
        synchronized(uids) {
            return (uids[str] as Int?) ?: -1
        }
    }

    /**
     * Returns true only for a cached package whose setting is a VirtualPackageInfo that does not
     * run in a 64-bit process; every other case returns false.
     */
    override fun isAppInstalled(packageName: String?): Boolean {
        val packageSetting = PackageCache.getPackage(packageName)
        val pkgInfo = packageSetting?.setting as? VirtualPackageInfo
        if (pkgInfo != null) {
            ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
            if (!pkgInfo.isRunOn64BitProcess()) {
                return true
            }
        }
        return false
    }

    /**
     * Lists, for each user id UserManagers reports, the users in which the package is marked
     * installed, each with its alias. Unknown packages give an empty list. The result keeps the
     * order of getUserIds, which installApk relies on when it looks for a free user slot.
     */
    override fun getInstalledAppsFor(packageName: String): List<InstalledUserInfo> {
        val packageSetting = PackageCache.getPackageSetting(packageName) ?: return emptyList()
        val ret: ArrayList<InstalledUserInfo> = ArrayList()
        for (id in UserManagers.get().getUserIds()) {
            if (packageSetting.getUserState(id).installed) {
                // Aliases are stored under the key package name, underscore, user id, so user 2 of
                // com.x reads com.x_2; a missing alias comes back as an empty string.
                val alias = AppAliasStore.getInstance().preferences.getString(packageName + "_" + id, "")
                ret.add(InstalledUserInfo(id, alias))
            }
        }
        return ret
    }

    /**
     * Brings every package in HookedApps into the virtual environment when it is not installed
     * yet, reading the APK from the host's real package manager and forcing the update.
     */
    fun reinstallHookedPackages() {
        if (this.reinstalling) {
            return
        }
        // Holding the monitor keeps installApp from running while this loop calls installApk
        // directly.
        synchronized(this) {
            this.reinstalling = true
            // The store is loaded first and saved only when loading marked it dirty, so the
            // installs below start from the persisted state.
            store.load()
            val store = this.store
            if (store.dirty) {
                store.dirty = false
                store.save()
            }
            for (str in HookedApps.packages as HashSet<String>) {
                if (!isPackageInstalled(str)) {
                    // A package missing from the host throws here; runCatching drops that one
                    // package and moves on to the next.
                    runCatching {
                        val applicationInfo = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getUnHookPackageManager().getApplicationInfo(str, 0)
                        val options = InstallOptions.makeOptions(true, false, InstallOptions.UpdateStrategy.FORCE_UPDATE)
                        installApk(Uri.fromFile(File(applicationInfo.publicSourceDir)), options)
                    }
                }
            }
            // Runs once after all hooked packages have been handled.
            AppSyncTask.instance.run()
            this.reinstalling = false
        }
    }

    /**
     * Builds the info under the PackageCache class lock so setting, alias and version come from
     * one consistent cache state. Returns null when the name is null or unknown.
     */
    override fun getInstalledAppInfo(userId: Int, packageName: String?): InstalledAppInfo? {
        synchronized(PackageCache::class.java) {
            var installedAppInfo: InstalledAppInfo? = null
            if (packageName != null) {
                val packageSetting = PackageCache.getPackageSetting(packageName)
                if (packageSetting != null) {
                    installedAppInfo = InstalledAppInfo(packageSetting.packageName, packageSetting.appMode, packageSetting.cpuAbiMode, packageSetting.appId, packageSetting.lastUpdateTime, packageSetting.isRunOn64BitProcess(), packageSetting.apkPath)
                }
                if (installedAppInfo != null) {
                    installedAppInfo.setAppAlias(AppAliasStore.getInstance().preferences.getString(packageName + "_" + userId, ""))
                }
                val virtualPackage = PackageCache.getPackage(packageName)
                if (virtualPackage != null) {
                    installedAppInfo?.setVersionCode(virtualPackage.versionCode)
                    installedAppInfo?.setVersionName(virtualPackage.versionName)
                }
                return installedAppInfo
            }
        }
        return null
    }

    /**
     * Sends PACKAGE_REMOVED for the package as the given user, where -1 covers every user, then
     * fires the shared change notifier.
     */
    fun broadcastPackageRemoved(pkg: VirtualPackageInfo, userId: Int) {
        val packageName: String? = pkg.packageName
        // The loop walks indices from count-1 down to 0; its body always throws, so each item only
        // produces a printed stack trace.
        var remaining: Int = this.callbacks.beginBroadcast()
        while (remaining > 0) {
            val i: Int = remaining - 1
            // Registered callbacks never have the expected type, so every dispatch fails and is logged.
            runCatching {
                if (userId == -1) {
                    if (this.callbacks.getBroadcastItem(i) != null) {
                        throw ClassCastException()
                    }
                } else if (this.callbacks.getBroadcastItem(i) != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }.exceptionOrNull()?.printStackTrace()
            remaining = i
        }
        val callerIdentity = CallerIdentity(userId)
        val intent = Intent("android.intent.action.PACKAGE_REMOVED")
        intent.data = Uri.parse("package:$packageName")
        ActivityManagerHolder.get()
        ActivityManagerService.sendBroadcastAsUser(intent, callerIdentity)
        // finishBroadcast comes after the intent is sent so that the list stays in broadcast mode
        // for the whole loop.
        this.callbacks.finishBroadcast()
        // Creates the shared notifier lazily with double-checked locking on NotifierHolder, so
        // concurrent callers end up with one instance.
        var notifier = NotifierHolder.instance
        if (notifier == null) {
            synchronized(NotifierHolder::class.java) {
                notifier = NotifierHolder.instance
                if (notifier == null) {
                    notifier = PackageChangeNotifier()
                    NotifierHolder.instance = notifier
                }
            }
        }
        notifier!!.onPackagesChanged()
    }

    /**
     * Stores perm as the app alias for this user and package, and always returns true.
     */
    override fun grantPermission(userId: Int, packageName: String, perm: String?): Boolean {
        VirtualPackageInfo.saveAppAlias(userId, packageName, perm)
        return true
    }

    /**
     * Same flow as broadcastPackageRemoved, but with PACKAGE_ADDED. When notify is false the
     * callbacks and intent are skipped, yet the change notifier still fires. A package with a null
     * name returns before anything is sent.
     */
    fun broadcastPackageAdded(packageInfo: VirtualPackageInfo, userId: Int, notify: Boolean) {
        val packageName: String = packageInfo.packageName ?: return
        if (notify) {
            var remaining: Int = this.callbacks.beginBroadcast()
            while (remaining > 0) {
                val i: Int = remaining - 1
                // Registered callbacks never have the expected type, so every dispatch fails and is logged.
                runCatching {
                    if (userId == -1) {
                        if (this.callbacks.getBroadcastItem(i) != null) {
                            throw ClassCastException()
                        }
                    } else if (this.callbacks.getBroadcastItem(i) != null) {
                        throw ClassCastException()
                    }
                    throw NullPointerException()
                }.exceptionOrNull()?.printStackTrace()
                remaining = i
            }
            val callerIdentity = CallerIdentity(userId)
            val intent = Intent("android.intent.action.PACKAGE_ADDED")
            intent.data = Uri.parse("package:$packageName")
            ActivityManagerHolder.get()
            ActivityManagerService.sendBroadcastAsUser(intent, callerIdentity)
            this.callbacks.finishBroadcast()
        }
        var notifier = NotifierHolder.instance
        if (notifier == null) {
            synchronized(NotifierHolder::class.java) {
                notifier = NotifierHolder.instance
                if (notifier == null) {
                    notifier = PackageChangeNotifier()
                    NotifierHolder.instance = notifier
                }
            }
        }
        notifier!!.onPackagesChanged()
    }

    /**
     * Uninstalls the package from every user. Plugin-mode packages are deleted through
     * PluginHelper; native ones have their package directory, user 0 data, optimized dex and
     * per-user data removed. The cache entry and both ini files are dropped in either case.
     */
    fun removePackageFiles(packageInfo: VirtualPackageInfo, notify: Boolean) {
        val packageName: String? = packageInfo.packageName
        if (packageName != null) {
            try {
                // The app is killed in all users (-1) before its files go, so no running process
                // keeps using them.
                ActivityManagerHolder.get().killApp(-1, packageName)
                ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
                val abiMode: Int = packageInfo.cpuAbiMode
                // cpuAbiMode 1 and 2 mean a native install; any other value, such as the 0
                // installApk can store, is treated as plugin mode.
                val runOnPlugin = abiMode != 2 && abiMode != 1
                if (!runOnPlugin) {
                    VirtualDirs.getPackageDir(packageName).delete()
                    FileUtils.deleteDir(VirtualDirs.getPackageDir(packageName))
                    val file = File(VirtualDirs.getUserDataDir(0), packageName)
                    VirtualDirs.ensureDirectory(file, false)
                    FileUtils.deleteDir(file)
                    File(VirtualDirs.optDir, "data@app@$packageName-1@base.apk@classes.dex").delete()
                    for (userId in UserManagers.get().getUserIds()) {
                        clearPackageData(userId, packageInfo)
                    }
                }
                if (runOnPlugin) {
                    PluginHelper.deletePackage(packageName)
                }
                // Removing from the cache after the file work means a failure above, swallowed by
                // the catch, can leave the package cached while notify still broadcasts removal.
                PackageCache.removePackage(packageName)
                File(VirtualDirs.getPackageDir(packageName), "package.ini").delete()
                File(VirtualDirs.getPackageDir(packageName), "signature.ini").delete()
            } catch (ignored: Throwable) {
                // Removal is best effort; the package is still reported as removed.
            }
            if (notify) {
                broadcastPackageRemoved(packageInfo, -1)
            }
        }
    }

    /**
     * Restores one package into PackageCache from its saved package.ini and returns whether it was
     * loaded.
     */
    fun loadPackageFromCache(packageInfo: VirtualPackageInfo): Boolean {
        // appMode 1 marks a package that runs from its host-installed APK, the
        // useSourceLocationApk option. Such a package is only restored while it is still installed
        // outside.
        val z = packageInfo.appMode == 1
        if (!z || HostEnv.isOutsideInstalled(packageInfo.packageName)) {
            val packageName: String? = packageInfo.packageName
            val pkgDir: File = VirtualDirs.getPackageDir(packageName)
            val configFile = File(pkgDir, "package.ini")
            ServiceRegistry.get(LoggerServiceKey::class.java) as VirtualLogger
            VirtualLogger.debug("AppManagerService", "loadPackageInnerLocked: " + packageInfo.packageName + " 获取缓存：" + configFile.path)
            // A failed read is printed and treated like a missing cache, so the method returns
            // false.
            val readResult = runCatching { PackageParserUtils.readPackage(packageInfo.packageName) }
            readResult.exceptionOrNull()?.printStackTrace()
            val cached = readResult.getOrNull() as VirtualPackageSetting?
            if (cached != null) {
                val cachedName: String? = cached.packageName
                // A cached setting with an empty package name is rejected, so a truncated or blank
                // file does not enter the cache.
                if (cachedName != null && cachedName.length != 0) {
                    VirtualDirs.ensureReadable(configFile)
                    PackageCache.cachePackage(packageInfo, cached)
                    // For host-backed packages the host's installed versionCode is compared with
                    // the cached one; a difference, say cached 41 against host 42, triggers a
                    // forced reinstall from the host's source dir.
                    if (z) {
                        try {
                            val packageInfo2 = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getUnHookPackageManager().getPackageInfo(cached.packageName, 0)
                            if (cached.versionCode != packageInfo2.versionCode && packageInfo2.applicationInfo != null) {
                                ServiceRegistry.get(LoggerServiceKey::class.java) as VirtualLogger
                                VirtualLogger.debug("AppManagerService", "app " + packageInfo.packageName + " has change version, update!")
                                val options = InstallOptions.makeOptions(true, false, InstallOptions.UpdateStrategy.FORCE_UPDATE)
                                val applicationInfo = packageInfo2.applicationInfo!!
                                installApk(Uri.fromFile(File(applicationInfo.publicSourceDir)), options)
                            }
                        } catch (e_p: PackageManager.NameNotFoundException) {
                            // The host no longer has the package. It is already in PackageCache at
                            // this point, yet the method reports false.
                            return false
                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Installs or updates one APK and returns a success or failure InstallResult; every failure
     * after an installer exists goes through installer.cleanup. Callers outside this class go
     * through installApp, which holds the monitor.
     */
    fun installApk(file: Uri?, installOptions: InstallOptions?): InstallResult {
        var filePath: String? = file?.path
        installOptions.toString()
        val currentTimeMillis: Long = System.currentTimeMillis()
        // A null URI, a missing scheme or an empty path fails with APK_PATH_FAIL before any file
        // work.
        if (file == null || file.scheme == null || filePath == null || filePath.length == 0) {
            return InstallResultFactory.failure(ErrorCode.APK_PATH_FAIL, null)
        }
        if (installOptions == null) {
            return InstallResultFactory.failure(ErrorCode.APK_OPTION_FAIL, null)
        }
        var inSplits = false
        // Non-file URIs, such as content URIs, are copied into the cache dir so the installer
        // always gets a plain path.
        if (!file.scheme.equals("file", true)) {
            val open = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getContext().contentResolver.openInputStream(file)
            filePath = open.use {
                // The temp name comes from the hash of the URI path, so the same URI maps to the
                // same file. An existing temp file is reused without copying again.
                val valueOf: String = (file.path?.hashCode() ?: 0).toString()
                val cacheDir = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getContext().cacheDir
                val tmpFile = File(cacheDir, valueOf + ".insapk.tmp")
                if (!tmpFile.exists()) {
                    FileUtils.writeToFile(tmpFile, open)
                }
                tmpFile.absolutePath
            }
            // The display name from the provider decides split detection, because a content URI
            // path need not end in the real file name.
            val cursor = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getContext().contentResolver.query(file, null, null, null, null)
            var string = ""
            cursor?.use {
                if (it.moveToFirst()) {
                    val columnIndex: Int = it.getColumnIndex("_display_name")
                    if (columnIndex >= 0) {
                        string = it.getString(columnIndex)
                    }
                }
            }
            // A name containing .xapk, .apks or .apkm marks a split bundle; for example, game.apks
            // sets inSplits.
            for (suffix in splitSuffixes) {
                if (string.contains(suffix)) {
                    inSplits = true
                    break
                }
            }
        } else {
            for (suffix in splitSuffixes) {
                if (filePath.contains(suffix)) {
                    inSplits = true
                    break
                }
            }
        }
        val sourceFile: File? = com.blankj.utilcode.util.c.g(filePath)
        val isInternalApk: Boolean = sourceFile != null && sourceFile.exists() && sourceFile.isFile
        // The first installer is chosen by whether the path is an existing regular file, by the
        // source-location option and by inSplits.
        var installer: PackageInstaller = InstallerFactory.create(isInternalApk, installOptions.useSourceLocationApk, inSplits, 4)
        val sourcePath: String = installer.prepareApk(filePath)
        val apkPackageName: String
        try {
            apkPackageName = installer.parsePackageName(sourcePath)
        } catch (e_p: PackageParser.PackageParserException) {
            return failResult(this, installer, ErrorCode.APK_PARSE_FAIL)
        }
        // checkAbi returns a pair: whether the APK runs natively, and whether it has splits. The
        // first value decides the plugin path below.
        val pair = installer.checkAbi(apkPackageName, sourcePath)
        val ntvSupport = pair.first as Boolean
        val hasSplits = pair.second as Boolean
        ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
        val runOnPlugin = !ntvSupport
        // Installs that cannot run natively need a fixed plugin package that is installed and
        // enabled on the host, plus plugin permission. Otherwise cleanup runs and the install
        // fails with a plugin error code.
        if (runOnPlugin) {
            val env = ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
            ServiceRegistry.get(PluginServiceKey::class.java)
            val pm: PackageManager = env.getUnHookPackageManager()
            var pluginEnabled = false
            try {
                pluginEnabled = pm.getApplicationInfo("com.ldboostapp.plugin", 0).enabled
            } catch (e_p: PackageManager.NameNotFoundException) {
            }
            if (!pluginEnabled) {
                ServiceRegistry.get(LoggerServiceKey::class.java) as VirtualLogger
                VirtualLogger.debug("AppManagerService", "install failed due to plugin not install")
                installer.cleanup()
                return InstallResultFactory.failure(ErrorCode.PLUGIN_NOT_EXIST, apkPackageName)
            }
            if (!PluginHelper.hasPermission()) {
                ServiceRegistry.get(LoggerServiceKey::class.java) as VirtualLogger
                VirtualLogger.debug("AppManagerService", "install failed due to plugin permission denial")
                installer.cleanup()
                return InstallResultFactory.failure(ErrorCode.PLUGIN_PERMISSION, apkPackageName)
            }
            // The plugin path swaps in a different installer with splits off. The earlier
            // installer's prepared sourcePath keeps being used.
            installer = InstallerFactory.create(isInternalApk, installOptions.useSourceLocationApk, false, 8)
        }
        // A null copy result fails with APK_FILE_FAIL; a full parse that throws or yields no
        // package name fails with APK_PARSE_FAIL.
        val apkPath: File = installer.copyApk(sourcePath, apkPackageName) ?: return failResult(this, installer, ErrorCode.APK_FILE_FAIL)
        val parseResult = runCatching { PackageParserUtils.parsePackage(apkPath) }
        parseResult.exceptionOrNull()?.printStackTrace()
        val pkg = parseResult.getOrNull() as VirtualPackageSetting?
        if (pkg == null || pkg.packageName == null) {
            return failResult(this, installer, ErrorCode.APK_PARSE_FAIL)
        }
        // An existing cache entry means this is either a reinstall of the same APK or an update.
        val packageInfo = PackageCache.getPackage(pkg.packageName)
        var ntvMode = 2
        val uninstallOldVersion: Boolean
        if (packageInfo != null) {
            val installedFile = File(sourcePath)
            val installedSetting = packageInfo.setting as VirtualPackageInfo
            // Same APK path, timestamp and versionCode counts as adding the app for another user
            // rather than reinstalling.
            if (installedSetting.apkPath == installedFile.absolutePath) {
                if (File(installedSetting.apkPath).lastModified() == installedFile.lastModified()) {
                    val lite = PackageParser.parsePackageLite(installedFile, 0)
                    if (packageInfo.versionCode == lite.versionCode) {
                        val installedAppsFor = getInstalledAppsFor(packageInfo.packageName)
                        var newUid = installedAppsFor.size
                        // Finds the first free user slot. With installed user ids 0, 1, 3, index 2
                        // differs and becomes newUid; with 0, 1, 2 none differs, so newUid is 3.
                        for (i in installedAppsFor.indices) {
                            if (installedAppsFor[i].userId != i) {
                                newUid = i
                                break
                            }
                        }
                        val userManager = UserManagerProxy.instance
                        // A missing user is created with the name Space plus newUid+1, for example
                        // Space 3 for slot 2. If creation fails, the install fails with
                        // INTERNAL_ERROR.
                        if (userManager.getUser(newUid) == null) {
                            val name = "Space " + (newUid + 1)
                            val user: UserData? = try {
                                userManager.getService().createUser(2, name)
                            } catch (e_p: RemoteException) {
                                e_p.printStackTrace()
                                null
                            }
                            if (user == null) {
                                installer.cleanup()
                                return InstallResultFactory.failure(ErrorCode.INTERNAL_ERROR, pkg.packageName)
                            }
                        }
                        VirtualPackageInfo.saveAppAlias(newUid, packageInfo.packageName, installOptions.appAlias)
                        val result: InstallResult
                        // isAppEnabled marks the package installed for newUid and broadcasts. The
                        // result carries newUid and the freshly parsed version.
                        if (isAppEnabled(newUid, packageInfo.packageName)) {
                            installer.cleanup()
                            result = InstallResult(true, packageInfo.packageName, null, true, newUid, pkg.versionCode.toLong(), pkg.versionName)
                        } else {
                            installer.cleanup()
                            result = InstallResultFactory.failure(ErrorCode.INTERNAL_ERROR, pkg.packageName)
                        }
                        return result
                    }
                }
            }
            // For real updates, IGNORE_NEW_VERSION reports success for user 0 without changing
            // anything. COMPARE_VERSION refuses a lower versionCode, such as 40 over an installed
            // 41. TERMINATE_IF_EXIST always refuses. Other strategies fall through to overwrite.
            when (installOptions.updateStrategy) {
                InstallOptions.UpdateStrategy.IGNORE_NEW_VERSION -> {
                    installer.cleanup()
                    return InstallResult(true, pkg.packageName, null, true, 0, pkg.versionCode.toLong(), pkg.versionName)
                }
                InstallOptions.UpdateStrategy.COMPARE_VERSION -> {
                    if (packageInfo.versionCode > pkg.versionCode) {
                        return failResult(this, installer, ErrorCode.FORBID_VERSION_DOWNGRADE)
                    }
                }
                InstallOptions.UpdateStrategy.TERMINATE_IF_EXIST -> {
                    ServiceRegistry.get(LoggerServiceKey::class.java) as VirtualLogger
                    VirtualLogger.debug("AppManagerService", "install failed for app already exist, updateStrategy = TERMINATE_IF_EXIST")
                    return failResult(this, installer, ErrorCode.FORBID_OVERWRITE)
                }
                else -> {
                }
            }
            // Running processes of the old version are killed in all users before the cache entry
            // is replaced.
            AppProcesses.killPackage(-1, pkg.packageName)
            uninstallOldVersion = true
        } else {
            uninstallOldVersion = false
        }
        // Stored as appMode: 1 when the install runs from the source location, otherwise 0.
        // loadPackageFromCache checks this value.
        val useSourceLocationApk = if (installOptions.useSourceLocationApk) 1 else 0
        if (packageInfo != null) {
            PackageCache.removePackage(pkg.packageName)
        }
        val existingSetting = packageInfo?.setting as? VirtualPackageInfo
        // On update the existing setting object is reused, so its user states and first install
        // time carry over.
        val pkgInfo: VirtualPackageInfo = existingSetting ?: VirtualPackageInfo()
        // cpuAbiMode starts at 2. With splits it becomes 1 if native or 0 if not. Without splits
        // and without native support, it drops to 0 unless the first entry of the device ABI list
        // is 64-bit.
        if (hasSplits) {
            ntvMode = if (ntvSupport) 1 else 0
        } else if (!ntvSupport) {
            var abiList: String?
            try {
                abiList = XReflect.on("android.os.SystemProperties").call("get", "ro.product.cpu.abilist").get()
            } catch (e_p: Exception) {
                e_p.printStackTrace()
                abiList = null
            }
            // Takes the first comma-separated entry. With arm64-v8a,armeabi-v7a it is arm64-v8a,
            // so ntvMode stays 2; with armeabi-v7a,armeabi it becomes 0.
            val primaryAbi = abiList!!.split(",")[0]
            if (!("arm64-v8a" == primaryAbi || "x86_64" == primaryAbi || "mips64" == primaryAbi)) {
                ntvMode = 0
            }
        }
        pkgInfo.cpuAbiMode = ntvMode
        pkgInfo.appMode = useSourceLocationApk
        pkgInfo.apkPath = sourcePath
        pkgInfo.packageName = pkg.packageName
        val cache: UidCache = uidMap
        val uid: Int
        // One specific package name gets the host application's own uid instead of an allocated
        // one.
        if (TextUtils.equals(pkg.packageName, "com.huawei.hwid")) {
            uid = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getContext().applicationInfo.uid
        } else {
            // Allocation holds the map's lock, so two packages with one shared user id get one
            // uid. A new key takes limit+1: with limit 41 the uid is 42, limit becomes 42, and the
            // cache is saved.
            val uids = cache.uids as HashMap<String, Int>
            uid = synchronized(uids) {
                var sharedUserId = pkg.sharedUserId
                if (sharedUserId == null) {
                    sharedUserId = pkg.packageName
                }
                val existingUid = uids[sharedUserId]
                if (existingUid != null) {
                    existingUid
                } else {
                    val newUid = cache.limit + 1
                    cache.limit = newUid
                    uids[sharedUserId] = newUid
                    cache.save()
                    newUid
                }
            }
        }
        // appId keeps the value below 100000, so uid 10042 gives 10042 and uid 110042 gives 10042.
        pkgInfo.appId = uid % 100000
        // Updates only refresh lastUpdateTime. A fresh install also sets firstInstallTime and
        // marks the package installed for user 0 only, not launched and not hidden, in every
        // existing user.
        if (uninstallOldVersion) {
            pkgInfo.lastUpdateTime = currentTimeMillis
        } else {
            pkgInfo.firstInstallTime = currentTimeMillis
            pkgInfo.lastUpdateTime = currentTimeMillis
            for (userId in UserManagers.get().getUserIds()) {
                val installed = userId == 0
                val userState = pkgInfo.modifyUserState(userId)
                userState.launched = false
                userState.hidden = false
                userState.installed = installed
            }
        }
        val appInfo = pkg.applicationInfo
        val uptimeMillis: Long = SystemClock.uptimeMillis()
        val appPackageName: String = appInfo.packageName
        // Plugin installs ask the plugin to set up user 0 for the package and point dataDir at the
        // plugin data dir. Native installs create user 0 CE and DE directories and the package lib
        // dir. Native library paths end in arm for plugin and arm64 for native.
        if (runOnPlugin) {
            val request = PluginHelper.newRequest()
            request.action = PluginHelper.actions[9]
            request.put(0, "userId")
            request.put(appPackageName, "packageName")
            request.send()
            val builder = StringBuilder()
            builder.append(VirtualDirs.pluginRoot.path)
            val separator = File.separator
            androidx.fragment.app.a_2.x(builder, separator, "app", separator, appPackageName)
            appInfo.nativeLibraryDir = builder.append(separator).append("lib").toString() + separator + "arm"
            appInfo.dataDir = DataPaths.pluginDataDir(0, appPackageName)
        } else {
            val userDir = File(VirtualDirs.userDataRoot, 0.toString())
            VirtualDirs.ensureDirectory(userDir, false)
            VirtualDirs.ensureDirectory(File(userDir, appPackageName), false)
            val deDir = File(VirtualDirs.deDataRoot, 0.toString())
            VirtualDirs.ensureDirectory(deDir, false)
            VirtualDirs.ensureDirectory(File(deDir, appPackageName), false)
            val packageDir = VirtualDirs.getPackageDir(appPackageName)
            VirtualDirs.ensureDirectory(File(packageDir, "lib"), true)
            val builder = StringBuilder()
            builder.append(VirtualDirs.appRoot.path)
            val separator = File.separator
            androidx.fragment.app.a_2.x(builder, separator, "app", separator, appPackageName)
            appInfo.nativeLibraryDir = builder.append(separator).append("lib").toString() + separator + "arm64"
            appInfo.dataDir = DataPaths.dataDir(0, appPackageName)
        }
        // Device-encrypted storage path: the plugin data dir, or deDataRoot/0/package for native
        // installs.
        val filePath2: String
        if (runOnPlugin) {
            filePath2 = DataPaths.pluginDataDir(0, appPackageName)
        } else {
            filePath2 = VirtualDirs.deDataRoot.path + File.separator + "0" + File.separator + appPackageName
        }
        // These reflective fields are null where ApplicationInfo lacks them, so each is set only
        // when present. Device storage gets filePath2 and credential storage gets dataDir.
        val deviceEncryptedDataDir: XRefObject<String>? = ApplicationInfoN.deviceEncryptedDataDir
        if (deviceEncryptedDataDir != null) {
            deviceEncryptedDataDir.set(appInfo, filePath2)
        }
        val credentialEncryptedDataDir: XRefObject<String>? = ApplicationInfoN.credentialEncryptedDataDir
        if (credentialEncryptedDataDir != null) {
            credentialEncryptedDataDir.set(appInfo, appInfo.dataDir)
        }
        val deviceProtectedDataDir: XRefObject<String>? = ApplicationInfoN.deviceProtectedDataDir
        if (deviceProtectedDataDir != null) {
            deviceProtectedDataDir.set(appInfo, filePath2)
        }
        val credentialProtectedDataDir: XRefObject<String>? = ApplicationInfoN.credentialProtectedDataDir
        if (credentialProtectedDataDir != null) {
            credentialProtectedDataDir.set(appInfo, appInfo.dataDir)
        }
        val args = arrayOf<Any>(runOnPlugin, SystemClock.uptimeMillis() - uptimeMillis)
        ServiceRegistry.get(LoggerServiceKey::class.java) as VirtualLogger
        VirtualLogger.debugf("AppManagerService", "initDataStorage isRunOnPlugin=%b cost: +%dms", *args)
        // Old package.ini and signature.ini are deleted first so a failed write below leaves no
        // stale copy.
        val configFile = File(VirtualDirs.getPackageDir(pkg.packageName), "package.ini")
        if (configFile.exists()) {
            configFile.delete()
        }
        val dirFile2 = File(VirtualDirs.getPackageDir(pkg.packageName), "signature.ini")
        if (dirFile2.exists()) {
            dirFile2.delete()
        }
        val obtain: Parcel = Parcel.obtain()
        try {
            // package.ini holds this int followed by the marshalled package, and that layout must
            // stay in step with whatever reads the file back. A write failure is only printed; the
            // install continues.
            obtain.writeInt(4)
            pkg.writeToParcel(obtain, 0)
            val fileOutputStream = FileOutputStream(configFile)
            fileOutputStream.use { it.write(obtain.marshall()) }
        } catch (e_p: Exception) {
            e_p.printStackTrace()
        } finally {
            obtain.recycle()
        }
        // signature.ini is written only when the parsed package has signatures, as a typed array
        // parcel.
        val apkSignatures = pkg.signatures
        if (apkSignatures != null) {
            if (dirFile2.exists()) {
                dirFile2.delete()
            }
            val obtain2: Parcel = Parcel.obtain()
            try {
                obtain2.writeTypedArray(apkSignatures, 0)
                val fileOutputStream2 = FileOutputStream(dirFile2)
                fileOutputStream2.use { it.write(obtain2.marshall()) }
            } catch (e_p: IOException) {
                e_p.printStackTrace()
            } finally {
                obtain2.recycle()
            }
        }
        // The alias, cache entry, saved store and broadcast all target user 0 and happen last, so
        // other callers see the package only once its files and data dirs exist.
        VirtualPackageInfo.saveAppAlias(0, pkg.packageName, installOptions.appAlias)
        PackageCache.cachePackage(pkgInfo, pkg)
        store.save()
        broadcastPackageAdded(pkgInfo, -1, installOptions.notify)
        installer.cleanup()
        return InstallResult(true, pkg.packageName, null, true, 0, pkg.versionCode.toLong(), pkg.versionName)
    }

    /**
     * If the user exists and the package is known, this marks it installed for that user,
     * broadcasting and saving only on the first change, and returns true. It returns false
     * otherwise.
     */
    override fun isAppEnabled(userId: Int, packageName: String?): Boolean {
        if (UserManagers.get().exists(userId)) {
            val packageSetting = PackageCache.getPackageSetting(packageName)
            if (packageSetting != null) {
                if (!packageSetting.getUserState(userId).installed) {
                    packageSetting.modifyUserState(userId).installed = true
                    broadcastPackageAdded(packageSetting, userId, true)
                    store.save()
                }
                return true
            }
        }
        return false
    }

    /**
     * Returns the package's installed flag for that user; empty names, unknown users and unknown
     * packages give false.
     */
    override fun isAppHidden(userId: Int, packageName: String?): Boolean {
        if (packageName != null && packageName.length != 0) {
            if (!UserManagers.get().exists(userId)) {
                return false
            }
            val packageSetting = PackageCache.getPackageSetting(packageName) ?: return false
            return packageSetting.getUserState(userId).installed
        }
        return false
    }

    /**
     * Uninstalls the package for one user. When that user holds the only install, all files go
     * through removePackageFiles; otherwise the app is killed for that user, marked not installed,
     * saved, its data cleared and removal broadcast. Returns false if the user or install is
     * missing.
     */
    override fun isAppRunning(userId: Int, packageName: String): Boolean {
        if (!UserManagers.get().exists(userId)) {
            return false
        }
        val packageSetting = PackageCache.getPackageSetting(packageName) ?: return false
        val installedAppsFor = getInstalledAppsFor(packageName)
        val installedUserInfo = installedAppsFor.firstOrNull { it.userId == userId }
        if (installedUserInfo == null) {
            return false
        }
        if (installedAppsFor.size == 1) {
            removePackageFiles(packageSetting, true)
        } else {
            ActivityManagerHolder.get().killApp(userId, packageName)
            packageSetting.modifyUserState(userId).installed = false
            store.save()
            clearPackageData(userId, packageSetting)
            broadcastPackageRemoved(packageSetting, userId)
        }
        // The alias for that user is cleared in both cases.
        VirtualPackageInfo.saveAppAlias(userId, packageName, null)
        return true
    }

    /**
     * Runs installApk while holding the monitor and delivers the result to the receiver, if one is
     * given, with code 0 under the key result.
     */
    override fun installApp(file: Uri?, installOptions: InstallOptions?, receiver: ResultReceiver?) {
        val installApk: InstallResult = synchronized(this) {
            installApk(file, installOptions)
        }
        if (receiver != null) {
            val bundle = Bundle()
            bundle.putParcelable("result", installApk)
            receiver.send(0, bundle)
        }
    }

    /**
     * True only for a non-empty name that PackageCache.getPackage resolves.
     */
    override fun isPackageInstalled(packageName: String?): Boolean {
        return packageName != null && packageName.length != 0 && PackageCache.getPackage(packageName) != null
    }

    /**
     * Fully removes a known package under the monitor and returns true. An unknown package returns
     * false and nothing is removed.
     */
    override fun isVirtualApp(packageName: String?): Boolean {
        synchronized(this) {
            val packageSetting = PackageCache.getPackageSetting(packageName) ?: return false
            removePackageFiles(packageSetting, true)
        }
        return true
    }

    override fun launchApp(packageName: String?): Boolean {
        return packageName != null && this.allowedPackages.contains(packageName)
    }

    /**
     * Reads the launched flag of the package's state for that user; unknown packages give false.
     */
    override fun isAppLaunched(userId: Int, packageName: String?): Boolean {
        val packageSetting = PackageCache.getPackageSetting(packageName)
        if (packageSetting != null) {
            return packageSetting.getUserState(userId).launched
        }
        return false
    }

    companion object {
        @JvmField
        var instance: AppManagerService? = null

        /**
         * Substrings that installApk takes to mark a split APK bundle.
         */
        @JvmField
        val splitSuffixes: Array<String> = arrayOf(".xapk", ".apks", ".apkm")

        /**
         * Runs installer cleanup, then returns a failure with no package name; the service
         * argument is not used.
         */
        @JvmStatic
        fun failResult(service: AppManagerService, installer: PackageInstaller, errorCode: ErrorCode): InstallResult {
            installer.cleanup()
            return InstallResultFactory.failure(errorCode, null)
        }

        /**
         * Clears one user's data for a package, or every user's when userId is -1. This covers the
         * data directories, or a plugin request for plugin-mode packages, plus the package's user
         * records and its preference keys.
         */
        @JvmStatic
        fun clearPackageData(userId: Int, packageInfo: VirtualPackageInfo) {
            ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
            val abiMode: Int = packageInfo.cpuAbiMode
            val runOnPlugin = abiMode != 2 && abiMode != 1
            if (!runOnPlugin) {
                if (userId == -1) {
                    for (user in UserManagerProxy.getUsers(false)) {
                        val userDir = File(VirtualDirs.userDataRoot, (user as UserData).id.toString())
                        VirtualDirs.ensureDirectory(userDir, false)
                        val packageDir = File(userDir, packageInfo.packageName)
                        VirtualDirs.ensureDirectory(packageDir, false)
                        FileUtils.deleteDir(packageDir)
                    }
                } else {
                    val userDir = File(VirtualDirs.userDataRoot, userId.toString())
                    VirtualDirs.ensureDirectory(userDir, false)
                    val packageDir = File(userDir, packageInfo.packageName)
                    VirtualDirs.ensureDirectory(packageDir, false)
                    FileUtils.deleteDir(packageDir)
                }
            }
            if (runOnPlugin) {
                // Plugin data is cleared only while the plugin reports ready; otherwise that step
                // is skipped and the records and preferences are still cleared.
                if (HostEnv.isPluginReady()) {
                    val userIds: IntArray
                    if (userId == -1) {
                        val users = UserManagerProxy.getUsers(false)
                        val size = users.size
                        userIds = IntArray(size)
                        for (i in 0 until size) {
                            userIds[i] = (users[i] as UserData).id
                        }
                    } else {
                        userIds = intArrayOf(userId)
                    }
                    val request = PluginHelper.newRequest()
                    request.action = PluginHelper.actions[6]
                    request.put(userIds, "user_ids")
                    request.put(packageInfo.packageName, "package_name")
                    request.send()
                }
            }
            // Lazily creates the shared records holder with double-checked locking, as the
            // notifier is created above.
            var records = UserPackageRecords.instance
            if (records == null) {
                synchronized(UserPackageRecords::class.java) {
                    records = UserPackageRecords.instance
                    if (records == null) {
                        records = UserPackageRecords()
                        UserPackageRecords.instance = records
                    }
                }
            }
            records!!.remove(userId, packageInfo.packageName)
            // Preference keys for a package are prefixed with the package name and @. For com.x,
            // the key com.x@theme is removed while com.xy@theme is kept.
            val preferences = PreferenceStores.forUser(userId).preferences
            val all = preferences.all
            if (all != null) {
                for (key in all.keys) {
                    if (key.startsWith(packageInfo.packageName + "@")) {
                        preferences.edit().remove(key).apply()
                    }
                }
            }
        }
    }
}
