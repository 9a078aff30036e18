/*
 * Resolves the app's distribution channel by handing the installed APK path to LdChannelManager,
 * parsing the returned string as either JSON or an "id-name" pair, and caching the result in a
 * volatile field on first access. Every public getter and channel-check predicate reaches that
 * cache through getOrInitChannelInfo. Because each read and parse step catches its own errors,
 * failures fall back to the default id and the "official" name. Separately, a debug id and name
 * can be loaded from a preferences DataStore, under a mutex and guarded by a loaded flag.
 */
package com.ld.acc.core.channel

import android.content.pm.PackageManager
import androidx.datastore.preferences.core.stringPreferencesKey
import com.brinonex.channel.LdChannelManager
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.getAppContext
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

object LDChannelReader {
    /**
     * The default id depends on the build type: "11" for debug builds and "1" otherwise. Every
     * fallback path in this object uses this id with DEFAULT_CHANNEL_NAME.
     */
    private val DEFAULT_CHANNEL_ID = if (Host.isBuildDebug()) "11" else "1"
    private const val DEFAULT_CHANNEL_NAME = "official"

    // 用于DataStore存储的键
    private const val PREF_NAME = "debug_channel_prefs"
    /**
     * These keys live in the DataStore named by PREF_NAME, and an absent or empty stored value is
     * read as no override.
     */
    private const val KEY_DEBUG_CHANNEL_ID = "debug_channel_id"
    private const val KEY_DEBUG_CHANNEL_NAME = "debug_channel_name"

    // 缓存渠道信息
    @Volatile
    private var cachedChannelInfo: ChannelInfo? = null

    // 渠道信息数据类
    data class ChannelInfo(
        val channelId: String,
        val channelName: String,
        val gameId: String? = null
    )

    // 调试模式渠道信息数据类
    data class DebugChannelOverride(
        val channelId: String? = null,
        val channelName: String? = null
    )

    // 调试模式下的临时渠道覆盖
    @Volatile
    private var debugChannelOverride = DebugChannelOverride()

    // 是否已加载过调试配置
    @Volatile
    private var hasLoadedDebugConfig = false

    // 初始化协程作用域
    private val channelReaderScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    // 同步锁，保证调试配置加载的线程安全
    private val debugConfigMutex = Mutex()

    fun preloadDebugConfig() {
    }

    private fun loadDebugConfigIfNeeded() {
    }

    /**
     * 内部方法：加载调试配置
     */
    internal suspend fun loadDebugConfigInternal() {
        // This is the fast path, taken without the mutex, and it relies on the flag being volatile
        // so that a true written by another coroutine is seen here.
        if (hasLoadedDebugConfig) return

        debugConfigMutex.withLock {
            // The flag is checked again after acquiring the lock, since another caller may have
            // finished loading while this one waited; without it the DataStore would be read
            // twice.
            if (hasLoadedDebugConfig) return // 双重检查

            val context = getAppContext()
            val dataStore = DataStoreUtils.getPreferencesDataStore(context, PREF_NAME)

            // 读取调试配置
            val channelId = dataStore.data.map {
                // A missing key maps to "", which takeIf turns into null, so a stored empty string
                // and an absent key both mean no value.
                it[stringPreferencesKey(KEY_DEBUG_CHANNEL_ID)] ?: ""
            }.first().takeIf { it.isNotEmpty() }

            // Each read takes only the first emission of the data flow, which is the current
            // stored snapshot.
            val channelName = dataStore.data.map {
                it[stringPreferencesKey(KEY_DEBUG_CHANNEL_NAME)] ?: ""
            }.first().takeIf { it.isNotEmpty() }

            // The override is written before the volatile flag, so any caller that sees the flag
            // as true also sees these values.
            debugChannelOverride = DebugChannelOverride(channelId, channelName)
            hasLoadedDebugConfig = true

            LogUtils.d("LDChannelReader", "Debug config loaded: ${debugChannelOverride.channelId}-${debugChannelOverride.channelName}")
        }
    }

    suspend fun setDebugChannel(id: String?, name: String?) {

    }

    /**
     * 获取渠道id
     */
    fun getChannelId(): String {
        loadDebugConfigIfNeeded()
        return getOrInitChannelInfo().channelId
    }

    /**
     * 获取渠道名称
     */
    fun getChannelName(): String {
        loadDebugConfigIfNeeded()
        return getOrInitChannelInfo().channelName
    }

    /**
     * 获取游戏id
     */
    fun getGameId(): String? {
        return getOrInitChannelInfo().gameId
    }

    /**
     * The comparison is exact and case-sensitive, so a parsed name such as "Official" does not
     * count as the default channel.
     */
    fun isDefaultChannel() = getChannelName() == DEFAULT_CHANNEL_NAME

    /**
     * The result is true if the lowercased name contains "huawei" or the id is exactly "8"; for
     * example, the name "HuaWei_Store" matches whatever the id is.
     */
    fun isHuaWei(): Boolean =
        getChannelName().lowercase().contains("huawei") || getChannelId() == "8"

    fun isHonor(): Boolean =
        getChannelName().lowercase().contains("honor") || getChannelId() == "9"

    /**
     * A channel matches by a substring of its lowercased name or by an exact id among "5", "6",
     * "7" and "9", and the "honor" and "9" case is the same test that isHonor makes.
     */
    fun isAppStoreBlackListChannel(): Boolean {
        val channelName = getChannelName().lowercase()
        val channelId = getChannelId()
        return channelName.contains("vivo") || channelId == "5" ||
                channelName.contains("oppo") || channelId == "6" ||
                channelName.contains("xiaomi") || channelId == "7" ||
                channelName.contains("honor") || channelId == "9"
    }

    /**
     * Unlike the substring checks above, the name test here is an exact, case-sensitive equality.
     */
    fun isLdmnqGoogleChannel(): Boolean =
        getChannelName() == "ldmnq.google" || getChannelId() == "25"

    /**
     * 获取渠道信息，首次访问时解析并缓存
     */
    private fun getOrInitChannelInfo(): ChannelInfo {
        // 使用双重检查锁定模式解决并发问题
        if (cachedChannelInfo == null) {
            // Double-checked locking on the object's monitor lets later calls skip the lock
            // through the volatile field, while the inner check keeps two concurrent first callers
            // from both reading the APK.
            synchronized(this) {
                if (cachedChannelInfo == null) {
                    cachedChannelInfo = parseChannelInfo(readChannelFromLD())
                }
            }
        }
        // The value cannot be null here, because the read and parse chain catches its exceptions
        // and always produces a ChannelInfo.
        return cachedChannelInfo!!
    }

    /**
     * 解析渠道信息，支持多种格式：
     * 1. JSON格式: {"channelId":"1","channelName":"official","gameId":"100"}
     * 2. 减号分割格式: channelId-channelName
     */
    private fun parseChannelInfo(rawChannelInfo: String): ChannelInfo {
        return try {
            when {
                // Blank input gives the defaults directly, input that starts with "{" after
                // trimming is parsed as JSON, and anything else goes to the dash parser.
                rawChannelInfo.isBlank() -> {
                    ChannelInfo(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME)
                }

                rawChannelInfo.trim().startsWith("{") -> {
                    // JSON格式
                    parseJsonChannelInfo(rawChannelInfo)
                }

                else -> {
                    // 尝试解析为减号分割的格式（兼容旧格式）
                    parseLegacyChannelInfo(rawChannelInfo)
                }
            }
        } catch (e: Exception) {
            LogUtils.e("LDChannelReader", "parseChannelInfo error: ${e.message}")
            ChannelInfo(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME)
        }
    }

    /**
     * 解析JSON格式的渠道信息
     */
    private fun parseJsonChannelInfo(jsonString: String): ChannelInfo {
        return try {
            val jsonObject = JSONObject(jsonString)
            // A missing key returns the given default, and a present but whitespace-only value
            // trims to "" and is replaced by the default too; for example, {"channelId":"
            // ","channelName":"mi"} gives the default id and the name "mi".
            val channelId =
                jsonObject.optString("channelId", DEFAULT_CHANNEL_ID).trim()
                    .takeIf { it.isNotEmpty() } ?: DEFAULT_CHANNEL_ID
            val channelName =
                jsonObject.optString("channelName", DEFAULT_CHANNEL_NAME).trim()
                    .takeIf { it.isNotEmpty() } ?: DEFAULT_CHANNEL_NAME
            // Passing null as the fallback makes an absent key yield null, and since gameId has no
            // default it stays null when missing or blank.
            val gameId = jsonObject.optString("gameId", null)?.trim()?.takeIf { it.isNotEmpty() }

            LogUtils.d("LDChannelReader", "parseJsonChannelInfo - channelId: $channelId, channelName: $channelName, gameId: $gameId")

            ChannelInfo(channelId, channelName, gameId)
        } catch (e: Exception) {
            LogUtils.e("LDChannelReader", "parseJsonChannelInfo error: ${e.message}")
            ChannelInfo(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME)
        }
    }

    /**
     * 解析传统减号分割格式的渠道信息（兼容旧版本）
     */
    private fun parseLegacyChannelInfo(rawChannelInfo: String): ChannelInfo {
        return try {
            // The string is split on every dash, but only the first two pieces are used:
            // "3-xiaomi-extra" gives id "3" and name "xiaomi", "3" gives id "3" with the default
            // name, and "-vivo" gives the default id with the name "vivo".
            val parts = rawChannelInfo.split("-")

            val channelId =
                if (parts.isNotEmpty() && parts[0].isNotBlank()) parts[0].trim() else DEFAULT_CHANNEL_ID
            val channelName =
                if (parts.size >= 2 && parts[1].isNotBlank()) parts[1].trim() else DEFAULT_CHANNEL_NAME

            LogUtils.d("LDChannelReader", "parseLegacyChannelInfo - channelId: $channelId, channelName: $channelName")

            ChannelInfo(channelId, channelName)
        } catch (e: Exception) {
            LogUtils.e("LDChannelReader", "parseLegacyChannelInfo error: ${e.message}")
            ChannelInfo(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME)
        }
    }

    /**
     * 获取渠道号
     */
    fun getFullParams(): String {
        // This returns the raw trimmed channel string without using the cache, so each call reads
        // the APK again.
        return readChannelFromLD()
    }

    /**
     * 读取渠道号
     */
    private fun readChannelFromLD(): String {
        return try {
            // A null path from a failed package lookup and an empty channel string both become
            // "<default id>-official", which the dash parser then turns back into the defaults.
            val result = getMyAppPath()?.let {
                val channel = LdChannelManager.getChannel(File(it))
                if (channel.trim().isEmpty()) {
                    "$DEFAULT_CHANNEL_ID-$DEFAULT_CHANNEL_NAME"
                } else {
                    channel.trim()
                }
            } ?: "$DEFAULT_CHANNEL_ID-$DEFAULT_CHANNEL_NAME"
            LogUtils.d("LDChannelReader", "readChannelFromLD = $result")
            result
        } catch (e: Exception) {
            // Any exception, including one from LdChannelManager, is swallowed here, so callers
            // always receive a string.
            e.printStackTrace()
            "$DEFAULT_CHANNEL_ID-$DEFAULT_CHANNEL_NAME"
        }
    }

    /**
     * 获取应用APK路径
     */
    private fun getMyAppPath(): String? {
        return try {
            val packageInfo =
                getAppContext()
                    .packageManager
                    .getPackageInfo(getAppContext().packageName, 0)
            // sourceDir is the path of the base APK, and a null applicationInfo yields null, which
            // leads to the default channel.
            packageInfo.applicationInfo?.sourceDir
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取当前调试渠道ID
     */
    fun getDebugChannelId(): String? {
        loadDebugConfigIfNeeded()
        return null
    }

    /**
     * 获取当前调试渠道名称
     */
    fun getDebugChannelName(): String? {
        loadDebugConfigIfNeeded()
        return null
    }
}
