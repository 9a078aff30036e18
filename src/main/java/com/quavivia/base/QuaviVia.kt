/*
 * Holds process-wide SDK configuration in a singleton. sdkInitialized(context, setting) reads
 * manifest meta-data first, lets non-empty setting values override it, marks the SDK as
 * initialized and installs the logger. Most getters call LDValidate.sdkInitialized() before
 * reading the volatile fields, so they are meant for use after initialization. getRegion,
 * isDebugMode and getStderrLogPath read their fields directly. resetForUnInit clears the flag and
 * the identifiers, so a later sdkInitialized call runs the full setup again. The executor has its
 * own lock and is not touched by that reset.
 */
package com.quavivia.base

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import com.quavivia.base.i18n.TextLocalizer
import com.quavivia.base.internal.LDException
import com.quavivia.base.internal.LDValidate
import com.quavivia.base.protocol.LDProtocolManager
import com.quavivia.base.util.QuaviViaLogSummary
import com.quavivia.base.util.LDFileCacheUtils
import com.quavivia.base.util.LDLog
import com.quavivia.base.util.LDUtil
import com.quavivia.log.api.LDLogInitConfig
import com.quavivia.log.api.LDLoggerRegistry
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.JvmStatic

object QuaviVia {
    private const val LD_APP_ID_PROPERTY = "com.ld.APP_ID"
    private const val LD_SUB_APP_ID_PROPERTY = "com.ld.SUB_APP_ID"
    private const val LD_X_TENANT_ID_PROPERTY = "com.ld.X_TENANT_ID"
    private const val LD_CHANNEL_ID_PROPERTY = "com.ld.CHANNEL_ID"
    private const val LD_SUB_CHANNEL_ID_PROPERTY = "com.ld.SUB_CHANNEL_ID"

    /**
     * Asks the protocol manager for the "ld_module_acc" module's version code. Any non-String
     * result, including null, falls back to this SDK's own version code.
     */
    @JvmStatic
    val accVersionCode: String
        get() = LDProtocolManager.getInstance().invokeMethod(
            "ld_module_acc", "getAccSdkVersionCode"
        ) as? String ?: getSdkVersionCode()

    /**
     * Does the same lookup for the version name and falls back to getSdkVersion().
     */
    @JvmStatic
    val accVersionName: String
        get() = LDProtocolManager.getInstance().invokeMethod(
            "ld_module_acc", "getAccSdkVersionName"
        ) as? String ?: getSdkVersion()


    /**
     * sdkInitialized sets this to true and resetForUnInit sets it back to false; isInitialized
     * reads it.
     */
    private val sdkInitialized = AtomicBoolean(false)

    @Volatile
    private var appId: String? = null

    @Volatile
    private var subAppId: String? = null

    @Volatile
    private var xTenantId: String? = null

    @Volatile
    private var channelId: String? = null

    @Volatile
    private var sunChannelId: String? = null

    /**
     * Nullable so that "never set" differs from false; isTestMode() treats null as false.
     */
    @Volatile
    private var isTestMode: Boolean? = null

    @Volatile
    private var isDebugMode = false

    /**
     * Always replaced as a whole rather than mutated, so allowedApplications wraps whichever list
     * is current.
     */
    @Volatile
    private var allowedApps: List<String> = ArrayList()

    @Volatile
    private var region: QuaviViaRegion? = null

    @Volatile
    private var stderrLogPath: String? = null

    @Volatile
    private var executor: Executor? = null

    /**
     * Only sdkInitialized assigns this; reading it earlier throws
     * UninitializedPropertyAccessException. The app getter calls LDValidate.sdkInitialized()
     * before reading it.
     */
    private lateinit var applicationContext: Context

    private val LOCK = ReentrantLock()

    /**
     * Returns a read-only view of the list that sdkInitialized stored from the setting. If that
     * original list is mutable, later changes to it still show through this view.
     */
    @JvmStatic
    val allowedApplications: List<String>
        get() = Collections.unmodifiableList(allowedApps)

    /**
     * Get the sdk version.
     */
    @JvmStatic
    fun getSdkVersion(): String {
        return QuaviViaSdkVersion.BUILD
    }

    /**
     * Get the sdk version code.
     */
    @JvmStatic
    fun getSdkVersionCode(): String {
        return QuaviViaSdkVersion.VERSION_CODE
    }

    /**
     * Falls back lazily to AsyncTask.THREAD_POOL_EXECUTOR while holding the lock, so concurrent
     * first calls agree on one executor unless setExecutor replaced it.
     */
    @JvmStatic
    fun getExecutor(): Executor {
        LOCK.lock()
        try {
            if (null == executor) {
                executor = AsyncTask.THREAD_POOL_EXECUTOR
            }
        } finally {
            LOCK.unlock()
        }
        // Reads the volatile field again after unlocking. The field is never null here, because
        // nothing assigns null to it.
        return checkNotNull(executor)
    }

    /**
     * Change the executor used by the QuaviVia SDK
     */
    @JvmStatic
    fun setExecutor(executor: Executor) {
        LOCK.lock()
        try {
            // Takes effect for later getExecutor calls and needs no prior initialization.
            QuaviVia.executor = executor
        } finally {
            LOCK.unlock()
        }
    }

    @JvmStatic
    val app: Context
        get() {
            LDValidate.sdkInitialized()
            return applicationContext
        }

    @JvmStatic
    fun getAppId(): String {
        LDValidate.sdkInitialized()
        // Throws LDException when neither the manifest nor the setting supplied an app id; the
        // same rule applies to the sub app id, the channel id and the sun channel id below.
        return appId ?: throw LDException("A valid AppId must be set in the AndroidManifest.xml")
    }

    @JvmStatic
    fun getSubAppId(): String {
        LDValidate.sdkInitialized()
        return subAppId ?: throw LDException("A valid subAppId must be set in the AndroidManifest.xml")
    }

    /**
     * Unlike the other identifiers, a missing tenant id returns null instead of throwing.
     */
    @JvmStatic
    fun getXTenantId(): String? {
        LDValidate.sdkInitialized()
        return xTenantId
    }

    @JvmStatic
    fun getChannelId(): String {
        LDValidate.sdkInitialized()
        return channelId ?: throw LDException("A valid channelId must be set in the AndroidManifest.xml")
    }

    @JvmStatic
    fun getChannelIdAsInt(): Int {
        LDValidate.sdkInitialized()
        // A missing or non-numeric channel id yields 0. For example, "12" gives 12, while "12a" or
        // null gives 0.
        return channelId?.toIntOrNull() ?: 0
    }

    @JvmStatic
    fun getSunChannelId(): String {
        LDValidate.sdkInitialized()
        return sunChannelId ?: throw LDException("A valid sun channelId must be set in the AndroidManifest.xml")
    }

    /**
     * Skips the initialization check, so this returns null before sdkInitialized runs or after a
     * reset.
     */
    @JvmStatic
    fun getRegion(): QuaviViaRegion? {
        return region
    }

    /**
     * Use test environment
     *
     * @return True if test mode is enabled, else false
     */
    @JvmStatic
    fun isTestMode(): Boolean {
        LDValidate.sdkInitialized()
        // A null flag counts as false before it passes through resolveTestMode.
        return resolveTestMode(isTestMode == true)
    }

    /**
     * Log detailed debug output
     *
     * @return True if log detailed debug output, else false
     */
    @JvmStatic
    fun isDebugMode(): Boolean {
        return isDebugMode
    }

    @JvmStatic
    fun getDefaultBaseUrl(): String {
        LDValidate.sdkInitialized()
        // Goes through isTestMode(), so the same check and the same null-as-false rule apply.
        return resolveDefaultBaseUrl(isTestMode())
    }

    /**
     * get log file
     */
    @JvmStatic
    fun getLogFile(): File? {
        LDValidate.sdkInitialized()
        // Picks the first file whose source is LogSource.ACC_SDK, or null if no such file exists.
        return LDLogManager.getAllLogFiles().firstOrNull { it.source == LogSource.ACC_SDK }?.file
    }

    /**
     * delete log file
     */
    @JvmStatic
    fun deleteLogFile() {
        LDValidate.sdkInitialized()
        LDLogManager.clearLogs()
    }

    @JvmStatic
    fun getStderrLogPath(): String? {
        return stderrLogPath
    }

    @JvmStatic
    internal fun loadDefaultsFromMetadata(context: Context) {
        // Looks up this app's own ApplicationInfo including meta-data. An unknown package name
        // returns without changing any field.
        val ai = try {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        } catch (_: PackageManager.NameNotFoundException) {
            return
        }
        // Without a meta-data bundle there is nothing to load.
        val meta = ai.metaData ?: return
        // Fills only fields that are still null, so values already set are kept. resetForUnInit
        // returns them all to null.
        if (appId == null) {
            val value = meta[LD_APP_ID_PROPERTY]
            // Android stores a numeric meta-data value such as 1001 as a number, and toString
            // turns it into "1001".
            appId = (value as? String) ?: value?.toString()
        }

        if (subAppId == null) {
            val value = meta[LD_SUB_APP_ID_PROPERTY]
            subAppId = (value as? String) ?: value?.toString()
        }

        if (xTenantId == null) {
            val value = meta[LD_X_TENANT_ID_PROPERTY]
            xTenantId = (value as? String) ?: value?.toString()
        }

        if (channelId == null) {
            val value = meta[LD_CHANNEL_ID_PROPERTY]
            channelId = (value as? String) ?: value?.toString()
        }

        if (sunChannelId == null) {
            val value = meta[LD_SUB_CHANNEL_ID_PROPERTY]
            sunChannelId = (value as? String) ?: value?.toString()
        }
    }

    private fun resolveDefaultBaseUrl(testMode: Boolean): String {
        // When the system property "host.accelUrl" is set, it wins over both constants.
        return System.getProperty("host.accelUrl") ?: if (testMode) {
            LDConst.DEFAULT_SPACE_BASE_TEST_URL
        } else {
            LDConst.DEFAULT_SPACE_BASE_URL
        }
    }

    @JvmStatic
    fun resolveTestMode(requestedTestMode: Boolean): Boolean {
        return requestedTestMode
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        return sdkInitialized.get()
    }

    @JvmStatic
    val speedHost: String
        get() = getDefaultBaseUrl()

    /**
     * Synchronized so that two threads cannot run setup together; the second caller sees the flag
     * and returns.
     */
    @Synchronized
    @JvmStatic
    fun sdkInitialized(context: Context, setting: QuaviViaSetting) {
        // 更新 i18n 语言
        TextLocalizer.setLanguage(
            setting
                .sdkLanguage
                ?: setting.region?.let { it.defaultLanguage }
        )

        // The language above is updated on every call, falling back to the region's default and
        // then to null. Everything below runs only on the first call after startup or after a
        // reset.
        if (sdkInitialized.get()) return

        applicationContext = context.applicationContext

        // Load metadata defaults before applying setting (setting values override metadata)
        loadDefaultsFromMetadata(applicationContext)

        // An empty string counts as unset, so a manifest value survives a setting of "".
        if (!setting.appId.isNullOrEmpty()) {
            appId = setting.appId
        }

        if (!setting.subAppId.isNullOrEmpty()) {
            subAppId = setting.subAppId
        }

        if (!setting.xTenantId.isNullOrEmpty()) {
            xTenantId = setting.xTenantId
        }

        if (!setting.channelId.isNullOrEmpty()) {
            channelId = setting.channelId
        }

        if (!setting.subChannelId.isNullOrEmpty()) {
            sunChannelId = setting.subChannelId
        }

        // A null value leaves the field untouched, while an explicit false still overrides it.
        if (setting.isTestMode != null) {
            isTestMode = setting.isTestMode
        }

        if (setting.region != null) {
            region = setting.region
        }

        // Debug mode and, below, the allowed list are always taken from the setting, even when
        // they are false or empty.
        isDebugMode = setting.isDebugMode

        if (!setting.stderrLogPath.isNullOrEmpty()) {
            stderrLogPath = setting.stderrLogPath
        }

        allowedApps = setting.allowedApplications

        LDUtil.init(applicationContext as Application?)

        // The flag is set before the file cache and the logger are set up, so any getter reached
        // from those steps already passes the check.
        sdkInitialized.set(true)
        LDFileCacheUtils.initialize(context)

        // LOG
        val loggerFactory = setting.loggerFactory ?: LDDefaultLoggerFactoryResolver.resolve()
        // Passes the raw setting values for debug, full-log and stderr path, not the merged
        // fields.
        val initConfig = LDLogInitConfig(
            appContext = applicationContext,
            isDebugMode = setting.isDebugMode,
            isFullLogEnabled = setting.isFullLogEnabled,
            stderrLogPath = setting.stderrLogPath,
            baseTag = LDConst.TAG
        )
        // The delegate is registered and handed to LDLogManager before the first LDLog call below.
        val accLoggerDelegate = loggerFactory.create(initConfig)
        LDLoggerRegistry.install(accLoggerDelegate)
        LDLogManager.initialize(accLoggerDelegate, setting.isFullLogEnabled)
        // Logs the identifiers as merged from the manifest and the setting.
        LDLog.i("QuaviVia sdkInitialized: appId: $appId , subAppId: $subAppId , xTenantId: $xTenantId" +
                ", channelId: $channelId , sunChannelId:$sunChannelId" +
                " , isTestHost: $isTestMode" +
                " , debugMode: $isDebugMode" +
                ", ${QuaviViaLogSummary.summarizeSetting(setting)}")
    }

    /**
     * Tears down logging first, then clears the flag and each field that sdkInitialized fills;
     * applicationContext and the executor keep their values.
     */
    @JvmStatic
    fun resetForUnInit() {
        // 恢复到初始状态
        LDLogManager.reset()
        LDLoggerRegistry.clear()
        sdkInitialized.set(false)
        appId = null
        subAppId = null
        xTenantId = null
        channelId = null
        sunChannelId = null
        isTestMode = null
        isDebugMode = false
        // A fresh empty list makes allowedApplications return an empty view.
        allowedApps = ArrayList()
        region = null
        stderrLogPath = null
    }
}
