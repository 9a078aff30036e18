/*
 * Wraps the VirtualBoxCore virtualization engine in a singleton that is also a main-thread
 * coroutine scope, and keeps a StateFlow map of per-package install and action state for the UI to
 * observe. Setup has an order: doAttachBaseContext first, then doOnCreate, which sets initialized;
 * many calls go through checkInit and throw IllegalStateException until then. Each install method
 * claims a key in installingPackages, calls the engine, writes Installed or NotInstalled with the
 * action reset to Idle, and releases the key in finally. Google account operations turn
 * GmsAccountHelper callbacks into suspend functions, and the version helpers compare a supplied
 * version against what the engine reports.
 */
package com.ld.acc.core.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.annotation.WorkerThread
import com.ld.acc.core.R
import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.core.util.getAppContext
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import me.kang.virtual.export.GmsAccountHelper
import me.kang.virtual.export.VirtualBoxCore
import me.kang.virtual.remote.InstallOptions
import me.kang.virtual.remote.InstallResult
import me.kang.virtual.remote.InstalledAppInfo
import me.kang.vm.core.SettingConfig

/**
 * 虚拟应用管理器（轻量门面）
 * - 负责初始化 VirtualBoxCore、提供应用安装/卸载/启动与状态流
 * - 不污染：所有调用必须在初始化后进行，否则抛出异常
 */
@Suppress("KotlinConstantConditions")
object VirtualAppManager : CoroutineScope by MainScope() {

    private const val TAG = "VirtualAppManager"

    /**
     * Becomes true only after both VirtualBoxCore.doOnCreate and setUICallback return inside
     * doOnCreate. It goes back to false if that block throws, and checkInit reads it.
     */
    internal var initialized = false

    /** GMS 安装时间存储 key 前缀 */
    private const val KEY_GMS_INSTALL_TIME_PREFIX = "gms_install_time_"

    /**
     * isGmsInstalled needs all three of these packages marked Installed in the cached state map.
     */
    const val PACKAGE_PLAY_STORE = "com.android.vending"
    const val PACKAGE_GMS = "com.google.android.gms"
    const val PACKAGE_GSF = "com.google.android.gsf"

    /** 正在安装中的包名集合，用于防止重复安装（ConcurrentHashMap 线程安全） */
    private val installingPackages = ConcurrentHashMap<String, Boolean>()

    /**
     * 应用状态（统一使用这一套状态机）
     */
    enum class InstallStatus { NotInstalled, Installed }
    /**
     * In this object, install methods set Installing. Downloading is only set when a caller passes
     * it to updateActionStatus.
     */
    enum class ActionStatus { Idle, Downloading, Installing }

    /**
     * 应用状态数据类
     */
    data class AppState(
        val installStatus: InstallStatus = InstallStatus.NotInstalled,
        val actionStatus: ActionStatus = ActionStatus.Idle
    ) {
        val isInstalled: Boolean get() = installStatus == InstallStatus.Installed
        val isInstalling: Boolean get() = actionStatus == ActionStatus.Installing
        val isDownloading: Boolean get() = actionStatus == ActionStatus.Downloading
        /**
         * True for both Downloading and Installing, so the UI can block actions during either.
         */
        val isOperating: Boolean get() = actionStatus != ActionStatus.Idle

        companion object {
            /**
             * Shared instances with the action set to Idle; NotInstalled equals the AppState()
             * default used when a map entry is absent.
             */
            val NotInstalled = AppState(InstallStatus.NotInstalled, ActionStatus.Idle)
            val Installed = AppState(InstallStatus.Installed, ActionStatus.Idle)
        }
    }

    /**
     * Holds an immutable persistent map that is replaced through update(), so writes from IO
     * threads and the main thread retry instead of overwriting each other. Readers treat a missing
     * package as NotInstalled and Idle.
     */
    private val _appStates = MutableStateFlow<PersistentMap<String, AppState>>(persistentMapOf())
    val appStates: StateFlow<PersistentMap<String, AppState>> = _appStates.asStateFlow()

    /**
     * 获取指定应用的状态 Flow
     */
    fun getAppStateFlow(packageName: String): StateFlow<AppState> {
        // On a package's first request this seeds the map through isAppInstalledAndUpdateState,
        // which writes NotInstalled without asking the engine. Observers see NotInstalled until a
        // worker-thread check or an install writes the real status.
        val flow = _appStates
        // 确保有缓存
        if (!flow.value.containsKey(packageName)) {
            isAppInstalledAndUpdateState(packageName)
        }
        // Each call builds a new derived StateFlow in the manager's main scope. Its upstream stays
        // collected for 5000 ms after the last subscriber leaves, and its initial value is read
        // after the seeding above.
        return flow.map { it[packageName] ?: AppState.NotInstalled }.stateIn(
            scope = this,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = flow.value[packageName] ?: AppState.NotInstalled
        )
    }

    /**
     * 检查是否正在安装（同步检查，供 UI 快速判断）
     */
    fun isInstalling(packageName: String): Boolean = installingPackages.containsKey(packageName)

    /**
     * 是否已安装谷歌
     */
    fun isGmsInstalled(): Boolean {
        checkInit()
        // Uses only the cached map, not the engine, so the result depends on earlier state updates
        // for these packages.
        return isAppInstalled(PACKAGE_GMS) &&
                isAppInstalled(PACKAGE_PLAY_STORE) &&
                isAppInstalled(PACKAGE_GSF)
    }

    fun getVirtualPermission(): List<String> {
        checkInit()
        // After the init check, this always returns an empty list.
        return emptyList()
    }

    private fun checkInit() {
        if (!initialized) {
            // This is the exception every guarded call throws while initialized is false.
            throw IllegalStateException("VirtualAppManager not initialized, please call doAttachBaseContext() and doOnCreate() first.")
        }
    }

    fun isInitialized(): Boolean {
        // Has no init check, so it never throws and can be polled before setup.
        return initialized
    }

    /**
     * 获取已安装应用详细信息（包含权限、活动、接收器等）
     */
    fun getInstallApp(packageName: String): InstalledAppInfo? {
        // Calls the engine directly instead of the state map, so the result can differ from
        // isAppInstalled. Any exception is logged and becomes null.
        checkInit()
        return try {
            LogUtils.d(TAG, "getInstallApp, package: $packageName")
            VirtualBoxCore.getInstallApp(packageName)
        } catch (e: Exception) {
            LogUtils.e(TAG, "getInstallApp failed, package: $packageName", e)
            null
        }
    }

    /**
     * 在主进程调用 - 附加 BaseContext
     */
    fun doAttachBaseContext(
        base: Context,
        showGmsApps: Boolean = true,
        settingConfig: SettingConfig? = null,
    ) {
        try {
            // When settingConfig is null, a MainSettingConfig built from base and showGmsApps is
            // used. Failures are reported through Sentry and not rethrown, so doOnCreate still
            // runs afterwards.
            VirtualBoxCore.doAttachBaseContext(base, null, settingConfig ?: MainSettingConfig(base, showGmsApps))
            base.packageName
        } catch (e: Exception) {
            SentryLogcatAdapter.e(
                TAG, "doAttachBaseContext failed", e)
        }
    }

    /**
     * 主进程调用 - 在 Application.onCreate 中调用
     */
    fun doOnCreate(context: Application) {
        try {
            // A repeat call returns early, so the engine's doOnCreate runs at most once after one
            // successful setup.
            if (initialized) {
                SentryLogcatAdapter.w(TAG, "doOnCreate called but already initialized")
                return
            }

            // The engine is created before the UI callback is registered, and initialized is set
            // only after both steps.
            VirtualBoxCore.doOnCreate(context)
            setUICallback()

            initialized = true
            // 初始化耗时任务移到IO
            launch(Dispatchers.IO) { }
        } catch (e: Exception) {
            SentryLogcatAdapter.e(
                TAG, "doOnCreate failed", e)
            // Keeps initialized false after a failure, so every guarded method keeps throwing.
            initialized = false
        }
    }

    /**
     * 设置 UI 回调
     */
    fun setUICallback() {
        try {
            // Errors are only logged, so a failed registration does not stop doOnCreate from
            // marking the manager initialized.
            VirtualBoxCore.setUICallback(VirtualAppManagerUICallback())
        } catch (e: Exception) {
            LogUtils.e(TAG, "setUICallback failed", e)
        }
    }

    /**
     * 启动应用
     */
    fun launchApp(
        packageName: String,
        userId: Int = 0,
        preview: Boolean = true,
        onShowSettingGuide: () -> Unit = {},
        onShowPermissionGuide: () -> Unit = {}
    ) {
        // The check sits outside the try, so an uninitialized call throws to the caller while
        // engine failures are only logged.
        checkInit()
        try {
            LogUtils.d(
                TAG,
                "launchApp, package: $packageName, userId: $userId, preview: $preview"
            )
            // The two guide lambdas go straight to the engine, which decides when to call them.
            VirtualBoxCore.launchApp(
                packageName, userId, preview, onShowSettingGuide, onShowPermissionGuide
            )
            LogUtils.d(TAG, "launchApp success")
        } catch (e: Exception) {
            LogUtils.e(TAG, "launchApp failed, package: $packageName", e)
        }
    }

    /**
     * 是否已安装插件引擎
     */
    fun isPluginEngineInstall(): Boolean {
        checkInit()
        return try {
            // If the engine throws, the method reports false instead of failing.
            val pluginEngineInstall = VirtualBoxCore.isPluginEngineInstall()
            LogUtils.d(TAG, "isPluginEngineInstall: $pluginEngineInstall")
            pluginEngineInstall
        } catch (e: Exception) {
            LogUtils.e(TAG, "isPluginEngineInstall failed", e)
            false
        }
    }

    /**
     * 安装应用包
     */
    @WorkerThread
    suspend fun installPackage(context: Context, packageName: String): InstallResult? {
        // Throws before a slot is claimed, so an uninitialized call leaves installingPackages
        // untouched.
        checkInit()

        // 尝试占用安装槽位 (ConcurrentHashMap.putIfAbsent 线程安全)
        if (installingPackages.putIfAbsent(packageName, true) != null) {
            LogUtils.w(TAG, "installPackage ignored duplicate call for: $packageName")
            return null
        }

        var result: InstallResult? = null
        try {
            // 获取 PackageInfo 以获取安装路径和签名信息
            val appInfo = AppScanUtils.getAppInfo(context, packageName)
            // The app must already be installed on the device, because its sourceDir APK is what
            // gets installed. If it is missing, the method returns a failure result instead of
            // null, and finally still releases the slot.
            if (appInfo == null) {
                updateInstallStatus(packageName, InstallStatus.NotInstalled)
                LogUtils.e(TAG, "installPackage failed, app not found: $packageName")
                return InstallResult(false, packageName, "请先下载游戏", false, 0, 0L, "")
            }

            try {
                // 1. 标记：正在安装
                updateAppStateInternal(packageName, InstallStatus.NotInstalled, ActionStatus.Installing)

                LogUtils.d(TAG, "installPackage start, package: $packageName, appInfo = $appInfo")

                // Installs the host's APK file from its sourceDir with InstallOptions(false).
                result = VirtualBoxCore.installPackage(
                    Uri.fromFile(File(appInfo.sourceDir)),
                    InstallOptions(false)
                )

                LogUtils.d(TAG, "installPackage result: $result")

                // Success sets Installed and failure sets NotInstalled, both with the action reset
                // to Idle. On failure the engine's errorMsg is shown as a long toast.
                if (result.isSuccess) {
                    updateInstallStatus(packageName, InstallStatus.Installed)
                } else {
                    ToastUtils.showLongToast(result.errorMsg)
                    updateInstallStatus(packageName, InstallStatus.NotInstalled)
                }
            } catch (e: Exception) {
                // If the engine throws, result stays null, so the caller sees the same null as for
                // a duplicate call.
                LogUtils.e(TAG, "installPackage failed, package: $packageName", e)
                updateInstallStatus(packageName, InstallStatus.NotInstalled)
            }
        } finally {
            // Runs on every exit path, including the early return and coroutine cancellation, so a
            // package is never stuck as installing.
            installingPackages.remove(packageName)
        }
        return result
    }

    /**
     * 安装应用包（支持指定文件路径）
     * @param uninstallFirst 是否先卸载已安装的包名（用于包名伪装场景）
     */
    @WorkerThread
    suspend fun installPackageWithFile(
        file: File,
        packageName: String,
        uninstallFirst: Boolean = false
    ): InstallResult? {
        // Takes the APK from a given file instead of the host install. The duplicate-install key
        // is the package name, even though the log prints the file path.
        checkInit()

        val sourcePath = file.absolutePath

        if (installingPackages.putIfAbsent(packageName, true) != null) {
            LogUtils.w(TAG, "installPackageWithFile ignored duplicate call for: $sourcePath")
            return null
        }

        try {
            LogUtils.d(TAG, "installPackageWithFile start, file: $sourcePath")

            // Sets Installing before any optional uninstall, so the UI shows activity during both
            // steps.
            updateAppStateInternal(packageName, InstallStatus.NotInstalled, ActionStatus.Installing)

            // 如果需要先卸载（包名伪装场景：目标包名已安装，需要先卸载再安装）
            if (uninstallFirst && VirtualBoxCore.isAppInstalled(packageName)) {
                LogUtils.d(TAG, "installPackageWithFile: uninstalling first for $packageName")
                // Removes the existing virtual copy first, passing userId -1, so the new file can
                // install under the same package name.
                val uninstallSuccess = VirtualBoxCore.uninstallApp(packageName, -1)
                // When the uninstall fails, the old copy is still there, so the state goes back to
                // Installed and a failure result with a localized message is returned.
                if (!uninstallSuccess) {
                    val errorMsg = getAppContext().getString(R.string.error_uninstall_old_version_failed)
                    LogUtils.e(TAG, "installPackageWithFile: uninstall failed for $packageName")
                    ToastUtils.showLongToast(errorMsg)
                    updateInstallStatus(packageName, InstallStatus.Installed)
                    return InstallResult(false, packageName, errorMsg, false, 0, 0L, "")
                }
            }

            val fileUri = Uri.fromFile(file)
            // Uses the same InstallOptions(false) as installPackage, so both paths install with
            // the same settings.
            val nativeResult = VirtualBoxCore.installPackage(
                fileUri,
                InstallOptions(false)
            )

            LogUtils.d(TAG, "installPackageWithFile result: $nativeResult")

            // Same outcome handling as installPackage: Installed on success, and a toast plus
            // NotInstalled on failure.
            if (nativeResult.isSuccess) {
                updateInstallStatus(packageName, InstallStatus.Installed)
            } else {
                ToastUtils.showLongToast(nativeResult.errorMsg)
                updateInstallStatus(packageName, InstallStatus.NotInstalled)
            }
            return nativeResult
        } catch (e: Exception) {
            // Exceptions show their message as a toast, reset the package to NotInstalled, and the
            // method returns null after finally runs.
            ToastUtils.showLongToast(e.message)
            LogUtils.e(TAG, "installPackageWithFile failed, file: $sourcePath", e)
            updateInstallStatus(packageName, InstallStatus.NotInstalled)
        } finally {
            installingPackages.remove(packageName)
        }
        return null
    }

    @WorkerThread
    suspend fun installPackageWithUri(uri: Uri): InstallResult? {
        // The package name is only known after installing, so duplicates are detected by URI
        // string and no Installing state is set. A URI install and a package-name install of the
        // same app do not block each other.
        checkInit()

        val sourcePath = uri.toString()

        if (installingPackages.putIfAbsent(sourcePath, true) != null) {
            LogUtils.w(TAG, "installPackageWithFile ignored duplicate call for: $sourcePath")
            return null
        }

        try {
            LogUtils.d(TAG, "installPackageWithFile start, file: $sourcePath")

            // COMPARE_VERSION sets the update strategy the engine uses when the package is already
            // installed.
            val options = InstallOptions(
                allowTestOnly = false,
                updateStrategy = InstallOptions.UpdateStrategy.COMPARE_VERSION
            )

            val nativeResult = VirtualBoxCore.installPackage(uri, options)

            LogUtils.d(TAG, "installPackageWithFile result: $nativeResult")

            if (nativeResult.isSuccess) {
                // State is updated only when the engine reports a package name. A failed install
                // changes no state, because no package is known for it.
                nativeResult.packageName?.let { updateInstallStatus(it, InstallStatus.Installed) }
            } else {
                ToastUtils.showLongToast(nativeResult.errorMsg)
            }
            return nativeResult
        } catch (e: Exception) {
            ToastUtils.showLongToast(e.message)
            LogUtils.e(TAG, "installPackageWithUri failed, uri: $uri", e)
        } finally {
            // Releases the URI key, not a package name, on every exit.
            installingPackages.remove(sourcePath)
        }
        return null
    }

    /**
     * 卸载应用
     */
    fun uninstallApp(packageName: String, userId: Int = -1): Boolean {
        checkInit()
        try {
            LogUtils.d(TAG, "uninstallApp, package: $packageName, userId: $userId")
            // The engine gets the trimmed name, but the state map is updated under the name
            // exactly as passed in.
            val result = VirtualBoxCore.uninstallApp(packageName.trim(), userId)
            LogUtils.d(TAG, "uninstallApp result: $result")
            if (result) {
                // State changes only when the engine reports success. A false result or an
                // exception leaves the map as it was.
                updateInstallStatus(packageName, InstallStatus.NotInstalled)
            }
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "uninstallApp failed, package: $packageName", e)
        }
        return false
    }

    /**
     * 判断应用是否已经安装
     */
    fun isAppInstalled(packageName: String): Boolean {
        checkInit()
        try {
            // Reads only the cached map, without calling the engine. A package with no entry
            // counts as not installed.
            return _appStates.value[packageName]?.installStatus == InstallStatus.Installed
        } catch (e: Exception) {
            LogUtils.e(TAG, "isAppInstalled failed, package: $packageName", e)
        }
        return false
    }

    /**
     *  UI 线程调用：不查询 SDK，仅将状态置为未安装并返回 false
     * @see [isAppInstalledWorkerThreadAndUpdateState]  IO/Main调用
     */
    fun isAppInstalledAndUpdateState(packageName: String): Boolean {
        // Writes NotInstalled with the action set to Idle, replacing any current entry, and always
        // returns false. It skips both checkInit and the engine.
        updateInstallStatus(packageName, InstallStatus.NotInstalled)
        return false
    }

    /**
     *  WoekThread IO/Main 监测应用是否安装并刷新状态
     */
    @WorkerThread
    fun isAppInstalledWorkerThreadAndUpdateState(packageName: String): Boolean {
        checkInit()
        try {
            // Asks the engine directly and writes the answer to the map. Because the action resets
            // to Idle, this clears any Installing or Downloading status.
            val result = VirtualBoxCore.isAppInstalled(packageName.trim())
            updateInstallStatus(packageName, if (result) InstallStatus.Installed else InstallStatus.NotInstalled)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "isAppInstalled failed, package: $packageName", e)
        }
        return false
    }

    /**
     * 获取所有已安装的虚拟应用
     */
    @WorkerThread
    suspend fun getAllInstallApps(context: Context): List<InstalledAppInfo.AppManageInfo>? {
        checkInit()
        // fetchAllInstallApps runs on the IO dispatcher, so callers on the main thread do not
        // block.
        return withContext(Dispatchers.IO) {
            fetchAllInstallApps(context)
        }
    }

    /**
     * 获取已安装的虚拟应用数量
     */
    @WorkerThread
    suspend fun getInstalledAppCount(context: Context): Int {
        // A null list counts as 0. It still throws through getAllInstallApps when the manager is
        // not initialized.
        return getAllInstallApps(context)?.size ?: 0
    }

    /**
     * 查询可安装的应用列表
     */
    @WorkerThread
    suspend fun queryCanInstallAppList(): List<InstalledAppInfo.ToInstallAppInfo> {
        checkInit()
        return withContext(Dispatchers.IO) {
            // Runs on IO after the init check, which happens on the caller's thread.
            queryCanInstallAppListSafely()
        }
    }

    /**
     * 保存 GMS 安装时间
     */
    suspend fun saveGmsInstallTime(packageName: String, installTimeMillis: Long) {
        try {
            // The key is the prefix plus the package name, for example
            // gms_install_time_com.google.android.gms, so each package has its own key.
            val key = getGmsInstallTimeKey(packageName)
            // Storage errors are only logged, so a failed save is invisible to the caller.
            DataStoreUtils.put(getAppContext(), key, installTimeMillis)
        } catch (e: Exception) {
            LogUtils.e(TAG, "saveGmsInstallTime failed", e)
        }
    }

    /**
     * 获取 GMS 安装时间
     */
    suspend fun getGmsInstallTime(packageName: String): Long {

        try {
            val key = getGmsInstallTimeKey(packageName)
            // Returns 0L when the key was never saved, and the catch below also yields 0L on a
            // read error.
            return DataStoreUtils.get(getAppContext(), key, 0L)
        } catch (e: Exception) {
            LogUtils.e(TAG, "getGmsInstallTime failed", e)
        }

        return 0L
    }

    private fun getGmsInstallTimeKey(packageName: String): String {
        return "$KEY_GMS_INSTALL_TIME_PREFIX$packageName"
    }

    /**
     * 获取状态信息
     */
    @WorkerThread
    suspend fun getStatusInfo(context: Context): String {
        return withContext(Dispatchers.IO) {
            ""
        }
    }

    /**
     * 添加 Google 账户
     *
     * @param context Activity 上下文
     * @param authTokenType 授权 token 类型
     * @return 操作结果
     */
    suspend fun addGoogleAccount(context: Activity, authTokenType: String = "ldboost"): Result<String> {
        checkInit()

        // Suspends until AddGoogleAccountCallback resumes the continuation with the outcome, using
        // account type com.google and the given token type.
        return suspendCancellableCoroutine { continuation ->
            try {
                LogUtils.d(TAG, "addGoogleAccount start, authTokenType: $authTokenType")
                GmsAccountHelper.addAccount(
                    "com.google",
                    authTokenType,
                    null,
                    null,
                    context,
                    AddGoogleAccountCallback(continuation),
                    null
                )
            } catch (e: Exception) {
                LogUtils.e(TAG, "addGoogleAccount failed", e)
                // A synchronous throw from addAccount resumes the coroutine here with a failure.
                continuation.safeResume(Result.failure(e))
            }
        }
    }

    /**
     * 移除单个 Google 账户
     *
     * @param context Activity 上下文
     * @param accountName 要移除的账户名称
     * @return 操作结果，成功为 true，失败为 false
     */
    suspend fun removeGoogleAccount(context: Activity, accountName: String): Result<Boolean> {
        checkInit()

        return suspendCancellableCoroutine { continuation ->
            try {
                LogUtils.d(TAG, "removeGoogleAccount start, account: $accountName")

                // 查找要删除的账户
                val accounts = GmsAccountHelper.getAccounts("com.google")

                // Matches the account name exactly, and if several match, the first one is used.
                val targetAccount = accounts.firstOrNull { it.name == accountName }

                if (targetAccount == null) {
                    val message = "账号不存在: $accountName"
                    LogUtils.w(TAG, message)
                    // No removal is started; return@suspendCancellableCoroutine only leaves the
                    // lambda after the continuation has been resumed with a failure.
                    continuation.safeResume(Result.failure(Exception(message)))
                    return@suspendCancellableCoroutine
                }

                // 删除账户
                GmsAccountHelper.removeAccount(
                    targetAccount,
                    context,
                    VirtualAppManagerRemoveGoogleAccountCallback(accountName, continuation),
                    null
                )

            } catch (e: Exception) {
                LogUtils.e(TAG, "removeGoogleAccount failed, account: $accountName", e)
                // A synchronous error from either GmsAccountHelper call resumes the coroutine with
                // that failure.
                continuation.safeResume(Result.failure(e))
            }
        }
    }

    /**
     * 移除所有 Google 账户
     *
     * @param context Activity 上下文
     * @return 移除结果，包含成功和失败的账户数量
     */
    suspend fun removeAllGoogleAccounts(context: Activity): Result<RemoveAllAccountsResult> {
        checkInit()

        // Removes accounts one at a time, waiting for each callback before the next.
        return withContext(Dispatchers.IO) {
            try {
                val accounts = GmsAccountHelper.getAccounts("com.google")
                var successCount = 0
                var failCount = 0
                for (account in accounts) {
                    // getOrDefault(false) counts both a failure and a false success as failed.
                    // With three accounts giving true, false and a failure, the result is one
                    // success and two failures.
                    if (removeGoogleAccount(context, account.name).getOrDefault(false)) {
                        successCount++
                    } else {
                        failCount++
                    }
                }
                Result.success(RemoveAllAccountsResult(successCount, failCount))
            } catch (e: Exception) {
                // A getAccounts error fails the whole call, and no counts are returned.
                Result.failure(e)
            }
        }
    }

    /**
     * 获取 Google 账户列表
     *
     * @param context Activity 上下文
     * @return Google 账户列表，如果获取失败则返回空列表
     */
    fun getGoogleAccounts(context: Activity): List<GoogleAccountInfo> {
        checkInit()
        return try {
            LogUtils.d(TAG, "getGoogleAccounts start")
            val accounts = GmsAccountHelper.getAccounts("com.google")
            // Keeps only each account's name and type. Errors are logged and return an empty list.
            val result = accounts.map { GoogleAccountInfo(it.name, it.type) }
            LogUtils.d(TAG, "getGoogleAccounts success, count: ${result.size}")
            result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getGoogleAccounts failed", e)
            emptyList()
        }
    }

    /**
     * 卸载谷歌框架
     */
    @WorkerThread
    suspend fun uninstallGApps(): Boolean {
        checkInit()
        return withContext(Dispatchers.IO) {
            // Fully qualified so it calls the top-level uninstallGApps in this package instead of
            // recursing into this member of the same name.
            com.ld.acc.core.sdk.uninstallGApps()
        }
    }

    /**
     * 获取已安装应用的版本信息
     * @param packageName 包名
     * @return Pair<versionCode, versionName> 如果未安装则返回 null
     */
    fun getInstalledAppVersion(packageName: String): Pair<Long, String?>? {
        // Returns null when the engine has no record of the package or getInstallApp swallowed an
        // error.
        val installedInfo = getInstallApp(packageName) ?: return null
        return try {
            val versionCode = installedInfo.versionCode
            val versionName = installedInfo.versionName
            LogUtils.d(TAG, "getInstalledAppVersion: $packageName -> versionCode=$versionCode, versionName=$versionName")
            Pair(versionCode, versionName)
        } catch (e: Exception) {
            LogUtils.e(TAG, "getInstalledAppVersion failed, package: $packageName", e)
            null
        }
    }

    /**
     * 比较两个版本名称的大小
     * @return 正数表示 version1 > version2，负数表示 version1 < version2，0 表示相等
     */
    private fun compareVersionName(version1: String, version2: String): Int {
        // A blank version sorts below any non-blank one, so "" vs "1.0" gives -1 and two blanks
        // are equal.
        if (version1.isBlank() && version2.isBlank()) return 0
        if (version1.isBlank()) return -1
        if (version2.isBlank()) return 1

        return try {
            // Each dot-separated part keeps only its digits, and a part with no digits becomes 0.
            // For example, "1.2.10" becomes [1, 2, 10] and "2.0-beta" becomes [2, 0]. A digit run
            // too big for Int also becomes 0 through toIntOrNull.
            val parts1 = version1.split(".").map { it.filter { c -> c.isDigit() }.toIntOrNull() ?: 0 }
            val parts2 = version2.split(".").map { it.filter { c -> c.isDigit() }.toIntOrNull() ?: 0 }

            // Pads the shorter list with zeros, so "1.2" and "1.2.0" compare equal. The first
            // unequal part decides: "1.2.10" vs "1.2.9" returns 10 - 9 = 1.
            val maxLength = maxOf(parts1.size, parts2.size)
            for (i in 0 until maxLength) {
                val part1 = parts1.getOrElse(i) { 0 }
                val part2 = parts2.getOrElse(i) { 0 }
                if (part1 != part2) {
                    return part1 - part2
                }
            }
            0
        } catch (e: Exception) {
            LogUtils.e(TAG, "compareVersionName failed: $version1 vs $version2", e)
            0
        }
    }

    /**
     * 检查规则包版本中的应用是否有最新版本
     * @param packageName 包名
     * @param latestVersion 从规则包获取的最新版本号（versionCode 或 versionName）
     * @return true 如果规则包版本 > 已安装版本，false 否则
     */
    fun hasNewerVersion(packageName: String, latestVersion: String): Boolean {
        // A blank latest version, or an app the engine does not know, means no update is reported.
        if (latestVersion.isBlank()) return false

        val installedVersion = getInstalledAppVersion(packageName) ?: run {
            LogUtils.d(TAG, "hasNewerVersion: $packageName not installed in VA")
            return false
        }
        val (installedCode, installedName) = installedVersion

        // 优先用 versionCode 比较（如果 latestVersion 是纯数字）
        val latestCode = latestVersion.toLongOrNull()
        // A latest version that parses as a Long is compared to versionCode. For example, "120"
        // against installed code 115 gives true, while "1.5" falls through to the name comparison.
        if (latestCode != null) {
            val hasNewer = latestCode > installedCode
            LogUtils.d(TAG, "hasNewerVersion (versionCode): $packageName -> latest=$latestCode, installed=$installedCode, hasNewer=$hasNewer")
            return hasNewer
        }

        // latestVersion 是 versionName，用字符串比较
        val comparison = compareVersionName(latestVersion, installedName ?: "")
        // An installed app with a null versionName is compared as "", so any non-blank latest name
        // counts as newer.
        val hasNewer = comparison > 0
        LogUtils.d(TAG, "hasNewerVersion (versionName): $packageName -> latest=$latestVersion, installed=$installedName, hasNewer=$hasNewer")
        return hasNewer
    }

    /**
     * 设置应用的操作状态，保持安装状态不变
     */
    fun updateActionStatus(packageName: String, actionStatus: ActionStatus) {
        // Keeps the current install status, or NotInstalled for a package with no entry. Unlike
        // the other writers, it does not skip blank package names.
        _appStates.update { it.put(packageName, (it[packageName] ?: AppState()).copy(actionStatus = actionStatus)) }
        LogUtils.d(TAG, "updateActionStatus: $packageName -> $actionStatus")
    }

    /**
     * 更新应用状态（内部方法，触发 Flow 更新）
     */
    private fun updateAppStateInternal(packageName: String, installStatus: InstallStatus, actionStatus: ActionStatus) {
        // Blank names are ignored, so a missing package name never creates an empty-key entry.
        if (packageName.isBlank()) return
        val newState = AppState(installStatus, actionStatus)
        // Replaces the whole entry, unlike updateInstallStatus, which copies the current one.
        _appStates.update { it.put(packageName, newState) }
        LogUtils.d(TAG, "updateAppStateInternal: $packageName -> install=$installStatus, action=$actionStatus")
    }

    /**
     * 更新安装状态，actionStatus 按 resetAction 决定是否重置
     * @param packageName 包名
     * @param installStatus 新的安装状态
     * @param resetAction 是否重置为 Idle（默认为 true）
     */
    internal fun updateInstallStatus(packageName: String, installStatus: InstallStatus, resetAction: Boolean = true) {
        // All callers in this object use the default resetAction, so every status change here also
        // returns the action to Idle.
        if (packageName.isBlank()) return
        _appStates.update {
            val currentState = it[packageName] ?: AppState()
            val newState = currentState.copy(
                installStatus = installStatus,
                actionStatus = if (resetAction) ActionStatus.Idle else currentState.actionStatus
            )
            it.put(packageName, newState)
        }
    }

    /**
     * 登记 Google 账户信息
     */
    data class GoogleAccountInfo(
        val name: String,
        val type: String
    )

    /**
     * 移除所有账户的结果
     */
    data class RemoveAllAccountsResult(
        val successCount: Int,
        val failCount: Int
    )
}
