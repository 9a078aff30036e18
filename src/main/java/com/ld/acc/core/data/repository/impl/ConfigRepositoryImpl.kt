package com.ld.acc.core.data.repository.impl

import android.content.Context
import com.ld.acc.core.channel.LDChannelReader
import com.ld.acc.core.data.module.AppProp
import com.ld.acc.core.data.module.AppScriptList
import com.ld.acc.core.data.module.AppSettings
import com.ld.acc.core.data.module.GameWrapper
import com.ld.acc.core.data.module.JsScriptType
import com.ld.acc.core.data.module.ShowRate
import com.ld.acc.core.data.module.SpacePromotedInfo
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.data.service.AccountApiService
import com.ld.acc.core.data.storage.AppSettingsStorage
import com.ld.acc.core.data.storage.ChannelGameIdStorage
import com.ld.acc.core.data.storage.FeedbackBadgeStorage
import com.ld.acc.core.data.storage.JsScriptStorage
import com.ld.acc.core.data.storage.LocalGamesCacheStorage
import com.ld.acc.core.data.storage.PopupStorage
import com.ld.acc.core.data.storage.PromotionFilter
import com.ld.acc.core.data.storage.PromotionStorage
import com.ld.acc.core.data.storage.SearchHistoryItem
import com.ld.acc.core.data.storage.SearchHistoryStorage
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * 配置数据仓库：后台配置、JS 脚本、游戏缓存、弹窗与推广记录、搜索历史
 */
@Singleton
class ConfigRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val json: Json,
    private val localGamesCacheStorage: LocalGamesCacheStorage,
    private val appSettingsStorage: AppSettingsStorage,
    private val feedbackBadgeStorage: FeedbackBadgeStorage,
    private val promotionStorage: PromotionStorage,
    private val channelGameIdStorage: ChannelGameIdStorage,
    private val searchHistoryStorage: SearchHistoryStorage,
    private val promotionFilter: PromotionFilter,
    private val lazyAccountApiService: Lazy<AccountApiService>,
    private val popupStorage: PopupStorage,
    private val lazyJsScriptStorage: Lazy<JsScriptStorage>,
) : ConfigRepository {

    companion object {
        private const val TAG = "ConfigRepositoryImpl"
        private const val KEY_VIRTUAL_GAMES_CACHE = "virtual_games_cache"
    }

    /** 本次运行中是否已确认使用移动网络播放 */
    @Volatile
    private var mobileDataPlayConfirmed = false

    private val accountApiService: AccountApiService get() = lazyAccountApiService.get()
    private val jsScriptStorage: JsScriptStorage get() = lazyJsScriptStorage.get()

    override suspend fun getAppSettings(): AppSettings = appSettingsStorage.getSettings()

    override suspend fun saveAppSettings(settings: AppSettings): Boolean = appSettingsStorage.saveSettings(settings)

    override suspend fun resetAppSettings(): Boolean = appSettingsStorage.resetSettings()

    override suspend fun loadAppConfiguration(): ApiResponse<AppProp> = accountApiService.getProp()

    override suspend fun loadAppScript(): ApiResponse<AppScriptList> = accountApiService.getStartScripts()

    /**
     * 渠道包携带的游戏 ID 只交出一次：交出后记为已展示
     */
    override suspend fun checkAndConsumeChannelGameId(): String? {
        val gameId = LDChannelReader.getGameId()?.takeIf { it.isNotBlank() } ?: return null
        if (gameId in channelGameIdStorage.getDisplayedGameIds()) return null
        channelGameIdStorage.addDisplayedGameId(gameId)
        return gameId
    }

    override suspend fun saveJsScript(scriptType: JsScriptType, version: String, filePath: String): Boolean {
        if (!jsScriptStorage.isScriptFileExists(scriptType)) {
            LogUtils.w(TAG, "脚本文件不存在: $filePath")
            return false
        }
        return jsScriptStorage.saveScriptVersion(scriptType, version)
    }

    override suspend fun getJsScript(scriptType: JsScriptType): String? = jsScriptStorage.readScriptContent(scriptType)

    override suspend fun getJsScriptVersion(scriptType: JsScriptType): String? =
        jsScriptStorage.getScriptVersion(scriptType).takeIf { it.isNotEmpty() }

    override suspend fun shouldDownloadScript(scriptType: JsScriptType, remoteVersion: String): Boolean =
        jsScriptStorage.shouldDownloadScript(scriptType, remoteVersion)

    override suspend fun cacheLocalGames(gameWrappers: List<GameWrapper>): Boolean =
        localGamesCacheStorage.cacheGames(gameWrappers)

    override suspend fun getCachedLocalGames(): List<GameWrapper> = localGamesCacheStorage.getCachedGames()

    override suspend fun clearLocalGamesCache(): Boolean = localGamesCacheStorage.clearCache()

    override suspend fun cacheVirtualGames(gameWrappers: List<GameWrapper>): Boolean = try {
        DataStoreUtils.put(context, KEY_VIRTUAL_GAMES_CACHE, json.encodeToString(ListSerializer(GameWrapper.serializer()), gameWrappers))
        true
    } catch (e: Exception) {
        LogUtils.e(TAG, "缓存虚拟游戏失败", e)
        false
    }

    override suspend fun getCachedVirtualGames(): List<GameWrapper> = try {
        val cached = DataStoreUtils.get<String>(context, KEY_VIRTUAL_GAMES_CACHE)
        if (cached.isBlank()) emptyList() else json.decodeFromString(ListSerializer(GameWrapper.serializer()), cached)
    } catch (e: Exception) {
        LogUtils.e(TAG, "读取虚拟游戏缓存失败", e)
        emptyList()
    }

    override suspend fun clearVirtualGamesCache(): Boolean = try {
        DataStoreUtils.put(context, KEY_VIRTUAL_GAMES_CACHE, "")
        true
    } catch (e: Exception) {
        LogUtils.e(TAG, "清除虚拟游戏缓存失败", e)
        false
    }

    override suspend fun hasCachedData(): Boolean =
        localGamesCacheStorage.hasCachedData() || getCachedVirtualGames().isNotEmpty()

    override suspend fun saveFeedbackBadgeState(hasNewReply: Boolean): Boolean = feedbackBadgeStorage.saveBadgeState(hasNewReply)

    override suspend fun getFeedbackBadgeState(): Boolean = feedbackBadgeStorage.getBadgeState()

    override suspend fun getPopupDisplayRecords(): Map<Int, PopupStorage.PopupDisplayRecord> = popupStorage.getDisplayRecords()

    override suspend fun recordPopupDisplayed(popupId: Int): Boolean =
        popupStorage.saveDisplayRecord(popupId, System.currentTimeMillis())

    override suspend fun shouldShowPopup(popupId: Int, showRate: ShowRate): Boolean =
        popupStorage.shouldShowPopup(popupId, showRate)

    override fun hasMobileDataPlayConfirmed(): Boolean = mobileDataPlayConfirmed

    override fun setMobileDataPlayConfirmed() {
        mobileDataPlayConfirmed = true
    }

    /**
     * 空间推广信息，按已关闭记录和展示频率过滤（以服务器时间为准）
     */
    override suspend fun getSpacePromotedInfo(isCache: Boolean): SpacePromotedInfo? {
        val response = if (isCache) accountApiService.getSpacePromotedInfoCache() else accountApiService.getSpacePromotedInfo()
        if (response !is ApiResponse.Success) return null
        val currentTimestamp = response.time ?: System.currentTimeMillis()
        val modules = promotionFilter.filterPromotionModules(
            response.data.modules,
            promotionStorage.getDismissedPromotedIds(),
            promotionStorage.getFloatingDisplayRecords(),
            currentTimestamp
        )
        return response.data.copy(modules = modules)
    }

    override suspend fun recordPromotionDisplayedTime(bannerId: Long): Boolean =
        promotionStorage.saveDisplayRecord(bannerId, System.currentTimeMillis())

    override suspend fun dismissPromotedItem(bannerId: Long, justUpdateLastShowed: Boolean): Boolean =
        if (justUpdateLastShowed) recordPromotionDisplayedTime(bannerId) else promotionStorage.addDismissedPromotedId(bannerId)

    override suspend fun addSearchHistory(keyword: String): Boolean = searchHistoryStorage.addSearchHistory(keyword)

    override suspend fun getSearchHistory(): List<SearchHistoryItem> = searchHistoryStorage.getSearchHistory()

    override suspend fun clearSearchHistory(): Boolean = searchHistoryStorage.clearSearchHistory()
}
