/*
 * Bootstraps the virtual environment's system services inside the host process and hands out a
 * binder through which other processes fetch them by name. call() routes string commands: the
 * IPC-init command runs initialize() and returns the fetcher binder, "ensure_created" reports
 * readiness, and two commands register or unregister the app manager's package-change receiver.
 * initialize() is synchronized and guarded by the volatile ready flag. It prepares directories,
 * may rebuild a framework dex on older SDKs, loads uid, account and visibility lists from parcel
 * files, publishes each service in a fixed order and only then sets ready. The data CRUD overrides
 * do nothing.
 */
package me.kang.virtual.core

import A3.ContextServiceKey
import A3.LoggerProvider
import A3.RuntimeServiceKey
import B1.VdexFile
import C3.ServiceFactory
import H0.JobServiceProvider
import M1.AndroidCompat
import N1.BinaryReader
import N1.ElfFile
import N1.ElfSection
import N1.OatFile
import N1.VdexEntry
import O1.RemoteServiceClient
import O1.ServiceFetcherStub
import V.ApkNames
import V2.VirtualDirs
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import app.sdk.FileUtils
import app.sdk.SdkUtil
import app.permission.VirtualEnvironment
import app.permission.VirtualLogger
import io.sentry.config.a_2
import app.install2.AppManagerService
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import app.log.ActivityServiceProvider
import app.log.Analytics
import sync.ContentService
import me.kang.virtual.x.server.accounts.AccountRecord
import me.kang.virtual.x.server.accounts.AccountVisibility
import q3.LocationService
import virtual.pm.PackageManagerService
import storage.StorageService
import user.UserManagerService

class XBinderProvider : ContentProvider() {

    /**
     * Volatile so a thread reading it in call() sees the value written at the very end of
     * initialize(); it becomes true only after every service has been published.
     */
    @Volatile
    @JvmField
    var ready = false

    /**
     * Stub returned to clients under "_VA_|_binder_"; attachInterface with this descriptor lets
     * in-process callers asking for the same descriptor get the stub itself back instead of a
     * proxy.
     */
    @JvmField
    val serviceBinder = ServiceFetcherStub().apply {
        attachInterface(this, "me.kang.virtual.x.IServiceFetcher")
    }

    /**
     * Returns true even when initialize() bails out, so the provider stays usable and a later
     * "_VA_INI_IPC_" or "ensure_created" call retries the setup.
     */
    override fun onCreate(): Boolean {
        initialize()
        return true
    }

    /**
     * Unknown methods and both receiver commands fall through to the final return null.
     */
    override fun call(method: String, arg: String?, bundle: Bundle?): Bundle? {
        when (method) {
            "_VA_INI_IPC_" -> {
                // The binder is returned even if initialize() returned false because the
                // environment was not prepared, so callers may receive it before services are
                // published.
                initialize()
                val client = Bundle()
                client.putBinder("_VA_|_binder_", serviceBinder)
                return client
            }

            "ensure_created" -> {
                val ret = Bundle()
                // initialize() returns true only on the run that finishes setup, so OR-ing with
                // ready keeps later calls truthful: first run true gives true, a second call gives
                // false || true = true, an unprepared environment gives false || false = false.
                ret.putBoolean("initialized", initialize() || ready)
                return ret
            }

            "_VA_INI_RISK_" -> {
                val appManager = RemoteServiceClient.get()
                (ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger)
                    .debug("AppManagerService", "registerRiskBroadcast: call")
                try {
                    val filter = IntentFilter()
                    filter.addAction("android.intent.action.PACKAGE_REPLACED")
                    filter.addAction("android.intent.action.PACKAGE_REMOVED")
                    // Package replaced/removed broadcasts carry a package: URI, and a filter with
                    // no data scheme matches only intents without data, so without this scheme the
                    // receiver would never fire.
                    filter.addDataScheme("package")
                    (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).hostContext()
                        .registerReceiver(appManager.riskReceiver, filter)
                } catch (e: Exception) {
                    (ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger)
                        .error("AppManagerService", e, "registerRiskBroadcast error")
                }
            }

            "_VA_DE_INI_RISK_" -> {
                val appManager = RemoteServiceClient.get()
                (ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger)
                    .debug("AppManagerService", "unregisterRiskBroadcast: call")
                try {
                    (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).hostContext()
                        .unregisterReceiver(appManager.riskReceiver)
                } catch (e: IllegalArgumentException) {
                    (ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger)
                        .error("AppManagerService", e, "unregisterRiskBroadcast error")
                }
            }

        }

        return null
    }

    // can be called multiple times, skipped while ready == true
    @Synchronized
    fun initialize(): Boolean {
        // The context is null until the provider is attached; both this and the prepared/enabled
        // check leave ready false, so a later call can retry.
        if (this.ready || this.context == null) return false
        val crawler = Analytics.getEnvironment()
        if (!crawler.prepared || !crawler.enabled) {
            (ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger)
                .info("XBinderProvider", "no ready return")
            return false
        }
        // Published before any other setup, so if a later step throws, ready stays false and a
        // retry runs this and the following steps again.
        RemoteServiceClient.publishService("app", RemoteServiceClient.get())

        val manager: AppManagerService = RemoteServiceClient.get()
        try {
            // Directory failures are printed and ignored so service publishing still continues.
            FileUtils.makeAccessible(VirtualDirs.rootDirectory)
            val dataDir = VirtualDirs.dataDirectory
            FileUtils.makeAccessible(dataDir)
            val appDir = File(dataDir, "app")
            VirtualDirs.createDir(appDir, false)
            FileUtils.makeAccessible(appDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Below SDK 27, ensures a compiled dex exists for the location-provider framework package;
        // the output is named classes.dex despite the variable name, and an existing output skips
        // the whole rebuild.
        if (!AndroidCompat.isSdkAtLeast27()) {
            ServiceRegistry.get(RuntimeServiceKey::class.java)
            val packageName = "com.android.location.provider"
            val extractedFile = File(VirtualDirs.getFrameworkDir(packageName), "extracted.jar")
            val vdexFile = File(VirtualDirs.getFrameworkDir(packageName), "classes.dex")
            if (!vdexFile.exists()) {
                val jarFile = File("/system/framework/$packageName.jar")
                if (jarFile.exists()) {
                    var hasDex = false
                    var zipFile: ZipFile? = null
                    try {
                        zipFile = ZipFile(jarFile.path)
                        val entry = zipFile.getEntry("classes.dex")
                        // hasDex is true only for a non-directory classes.dex entry; any error
                        // opening the jar leaves it false and falls into the rebuild path.
                        hasDex = entry != null && !entry.isDirectory
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    } finally {
                        try {
                            zipFile?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    // the jar carries no dex: rebuild it from an oat or vdex file unless a primary oat exists
                    if (!hasDex) {
                        // Checks exactly indices 0 to 2, so primaryIsas and secondaryIsas must
                        // each hold at least three entries; a primary oat for any of them means
                        // nothing is rebuilt.
                        var oatFound = false
                        for (i in 0 until 3) {
                            if (File("/system/framework/oat/${AndroidCompat.primaryIsas[i]}/$packageName.oat").exists()) {
                                oatFound = true
                                break
                            }
                        }
                        if (!oatFound) {
                            // For each secondary ISA in order an oat file is tried before a vdex,
                            // and the first ISA that has either one ends the search through break,
                            // even when extraction then fails.
                            for (i in 0 until 3) {
                                val isa = AndroidCompat.secondaryIsas[i]
                                val systemOatFile = File("/system/framework/oat/$isa/$packageName.oat")
                                if (systemOatFile.exists()) {
                                    var elfFile: ElfFile? = null
                                    var stream: ZipOutputStream? = null
                                    try {
                                        val elf = ElfFile(systemOatFile)
                                        elfFile = elf
                                        // find the .rodata section, names are read from the string table
                                        var rodata: ElfSection? = null
                                        for (section in elf.sections) {
                                            val nameOffset = section.nameOffset
                                            // Section names are NUL-terminated runs in the string
                                            // table starting at nameOffset: offset 5 with the NUL
                                            // at index 12 yields a 7-byte name; offset 0 is
                                            // treated as the undefined section.
                                            val name = if (nameOffset != 0) {
                                                var end = nameOffset
                                                while (elf.stringTable[end] != 0.toByte()) {
                                                    end++
                                                }
                                                String(elf.stringTable, nameOffset, end - nameOffset)
                                            } else {
                                                "SHN_UNDEF"
                                            }
                                            if (".rodata" == name) {
                                                rodata = section
                                                break
                                            }
                                        }
                                        // The oat data lives in .rodata, so the reader is moved to
                                        // that section's file offset before OatFile parses it; if
                                        // no .rodata section exists, nothing is written.
                                        if (rodata != null) {
                                            val reader = elf.reader
                                            reader.seek(rodata.offset())
                                            val oatFile = OatFile(reader)
                                            val zip = ZipOutputStream(FileOutputStream(extractedFile))
                                            stream = zip
                                            for ((index, dex) in oatFile.dexFiles.withIndex()) {
                                                AndroidCompat.writeOatDex(zip, index, dex)
                                            }
                                            // The archive must be closed, and so complete, before
                                            // dex2oat reads it; each embedded dex was written
                                            // under its index.
                                            zip.close()
                                            SdkUtil.runDex2oat(extractedFile.path, vdexFile.path)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    } finally {
                                        // Both handles are closed quietly here because either may
                                        // be null or already closed when an exception interrupted
                                        // the block.
                                        FileUtils.closeQuietly(elfFile)
                                        FileUtils.closeQuietly(stream)
                                    }
                                    break
                                }
                                val systemVdexFile = File("/system/framework/oat/$isa/$packageName.vdex")
                                if (systemVdexFile.exists()) {
                                    var reader: BinaryReader? = null
                                    var stream: ZipOutputStream? = null
                                    try {
                                        val vdexReader = BinaryReader(systemVdexFile)
                                        reader = vdexReader
                                        val vdex = VdexFile(vdexReader)
                                        val zip = ZipOutputStream(FileOutputStream(extractedFile))
                                        stream = zip
                                        val entries = vdex.dexEntries as Array<VdexEntry>
                                        for ((index, entry) in entries.withIndex()) {
                                            // Each vdex dex entry goes into the same extracted.jar
                                            // by index, then dex2oat compiles it to the
                                            // classes.dex path as in the oat branch.
                                            AndroidCompat.writeVdexDex(zip, index, entry)
                                        }
                                        zip.close()
                                        SdkUtil.runDex2oat(extractedFile.path, vdexFile.path)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    } finally {
                                        FileUtils.closeQuietly(reader)
                                        FileUtils.closeQuietly(stream)
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }

        // Five fixed package names are added on every completed setup; allowedPackages is not
        // cleared first.
        manager.allowedPackages.add("com.android.providers.downloads")
        manager.allowedPackages.add("com.tencent.mm")
        manager.allowedPackages.add("com.tencent.mobileqq")
        manager.allowedPackages.add("com.autonavi.minimap")
        manager.allowedPackages.add("com.baidu.BaiduMap")
        val uidCache = manager.uidCache
        // The map is cleared, then reloaded from uid-list.ini, and the .bak copy is read only when
        // loading the primary file returns false.
        uidCache.uidMap.clear()
        if (!uidCache.load(File(VirtualDirs.getSystemDir(), "uid-list.ini"))) {
            uidCache.load(File(VirtualDirs.getSystemDir(), "uid-list.ini.bak"))
        }

        val contextService = ServiceRegistry.get(
            ContextServiceKey::class.java
        ) as VirtualEnvironment
        val context = contextService.hostContext()
        val pms = PackageManagerService.getSingleton()
        val patchLock = CharArray(0)
        val packagesLock = PackageManagerService.getSingleton().packages
        val dataDirectory = VirtualDirs.dataDirectory
        // Built after the package manager singleton exists and stores user data under
        // dataDirectory/user.
        UserManagerService.instance =
            UserManagerService(pms, patchLock, packagesLock, dataDirectory, File(dataDirectory, "user"))

        RemoteServiceClient.publishService("package", PackageManagerService.getSingleton())
        RemoteServiceClient.publishService("activity", ActivityServiceProvider.get())
        RemoteServiceClient.publishService("user", ServiceFactory.getUserService())
        RemoteServiceClient.publishService("job", JobServiceProvider.get())

        val manager1 = ApkNames.getNotificationService()
        // Cannot be null here because initialize() returned early on a null context.
        val applicationContext = this.context!!
        manager1.context = applicationContext.applicationContext
        val sD = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
        // Left null if the platform hands back something other than a NotificationManager.
        manager1.notificationManager = if (sD is NotificationManager) sD else null
        RemoteServiceClient.publishService("notification", ApkNames.getNotificationService())

        // systemReady runs after the package, activity, user, job and notification services are
        // published, but before accounts, content, storage, device and location.
        RemoteServiceClient.get().systemReady()

        val accounts = a_2.h()
        val accountsFile = File(VirtualDirs.getSystemDir(), "account-list.ini")
        // Authenticators are refreshed before the file is read, so the lookup below drops records
        // whose type has no registered authenticator.
        accounts.refreshAuthenticators()
        if (accountsFile.exists()) {
            // The per-user map is cleared only when the file exists; a missing file keeps whatever
            // is already in memory.
            accounts.accountsByUser.clear()
            val parcel = Parcel.obtain()
            try {
                val stream = FileInputStream(accountsFile)
                // The whole file must arrive in a single read; a short read throws, is printed
                // below, and leaves the cleared map empty or partly filled.
                val length = accountsFile.length().toInt()
                val bytes = ByteArray(length)
                val read = stream.read(bytes)
                stream.close()
                if (read != length) {
                    throw IOException("Expect length $length, but got $read.")
                }
                parcel.unmarshall(bytes, 0, length)
                parcel.setDataPosition(0)
                // Layout: a leading int that is skipped, the record count, that many AccountRecord
                // entries, then the last change time as a long.
                parcel.readInt()
                var count = parcel.readInt()
                var invalid = false
                while (count-- > 0) {
                    val record = AccountRecord(parcel)
                    if (accounts.authenticatorCache.authenticators[record.type] != null) {
                        var list = accounts.accountsByUser.get(record.userId)
                        if (list == null) {
                            list = ArrayList()
                            accounts.accountsByUser.put(record.userId, list)
                        }
                        list.add(record)
                    } else {
                        // accounts without an authenticator are dropped and the list saved again
                        invalid = true
                    }
                }
                accounts.lastAccountChangeTime = parcel.readLong()
                // When any record was dropped, the list is saved so the file matches what was
                // kept.
                if (invalid) {
                    accounts.saveAccounts()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                parcel.recycle()
            }
        }

        val visibilityAccounts = a_2.h()
        val visibilityFile = File(VirtualDirs.getSystemDir(), "account-visibility-list.ini")
        val parcel = Parcel.obtain()
        // Layout: a skipped int, the user count, then per user its id, a list size and that many
        // AccountVisibility entries, ending with a long change time; a repeated user id replaces
        // the earlier list.
        if (visibilityFile.exists()) {
            try {
                val stream = FileInputStream(visibilityFile)
                val length = visibilityFile.length().toInt()
                val bytes = ByteArray(length)
                val read = stream.read(bytes)
                stream.close()
                if (read != length) {
                    throw IOException(String.format("Expect length %d, but got %d.", length, read))
                }
                parcel.unmarshall(bytes, 0, length)
                parcel.setDataPosition(0)
                parcel.readInt()
                val userCount = parcel.readInt()
                for (i in 0 until userCount) {
                    val userId = parcel.readInt()
                    val size = parcel.readInt()
                    val list = ArrayList<AccountVisibility>()
                    visibilityAccounts.visibilityByUser.put(userId, list)
                    for (j in 0 until size) {
                        list.add(AccountVisibility(parcel))
                    }
                }
                visibilityAccounts.lastAccountChangeTime = parcel.readLong()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // The parcel is obtained whether or not the file exists and is recycled here in both
        // cases.
        parcel.recycle()

        val contentService = ContentService.instance
        // Prepared before publishing so clients never fetch an unprepared content service.
        contentService.prepare()
        RemoteServiceClient.publishService("account", a_2.h())
        RemoteServiceClient.publishService("content", contentService)

        // Double-checked creation: the instance is built only when absent, and the second check
        // under the class lock stops two threads from both creating one.
        val storageService = StorageService.instance ?: synchronized(StorageService::class.java) {
            StorageService.instance ?: StorageService().also { StorageService.instance = it }
        }
        RemoteServiceClient.publishService("storage", storageService)
        RemoteServiceClient.publishService("device", ServiceFactory.getDeviceService())

        // Same double-checked creation for the location service.
        val locationService = LocationService.instance ?: synchronized(LocationService::class.java) {
            LocationService.instance ?: LocationService().also { LocationService.instance = it }
        }
        RemoteServiceClient.publishService("location", locationService)
        // Set last, so "ensure_created" reports true only once every service above is published.
        ready = true
        return true
    }

    /**
     * Data operations are unused; the provider serves callers only through call().
     */
    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
