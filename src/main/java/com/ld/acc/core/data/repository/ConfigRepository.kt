package com.ld.acc.core.data.repository

import com.ld.acc.core.data.module.AppProp
import com.ld.acc.core.data.module.AppScriptList
import com.ld.acc.core.data.module.AppSettings
import com.ld.acc.core.data.module.GameWrapper
import com.ld.acc.core.data.module.JsScriptType
import com.ld.acc.core.data.module.ShowRate
import com.ld.acc.core.data.module.SpacePromotedInfo
import com.ld.acc.core.data.storage.PopupStorage
import com.ld.acc.core.data.storage.SearchHistoryItem
import com.ld.acc.core.net.response.ApiResponse

/**
 * 配置数据仓库接口
 * 定义应用配置数据的访问方法
 */
interface ConfigRepository {
    
    /**
     * 获取应用设置
     * @return 应用设置对象
     */
    suspend fun getAppSettings(): AppSettings

    /**
     * 保存应用设置
     * @param settings 应用设置对象
     * @return 是否保存成功
     */
    suspend fun saveAppSettings(settings: AppSettings): Boolean

    
    /**
     * 加载应用配置
     * 统一处理服务器挂件数量和各种开关状态
     * @return 应用配置数据
     */
    suspend fun loadAppConfiguration(): ApiResponse<AppProp>
    
    /**
     * Returns an ApiResponse, while the stored-script getters below return a nullable String, so
     * callers handle the two kinds of result differently.
     */
    suspend fun loadAppScript(): ApiResponse<AppScriptList>

    /**
     * 获取上次同步的频道游戏ID并清除
     * 用于渠道下载游戏的后续处理
     * @return 之前保存的频道游戏ID，如果没有则返回null
     */
    suspend fun checkAndConsumeChannelGameId(): String?

    suspend fun resetAppSettings():Boolean

    // ==================== JS脚本管理相关方法 ====================
    
    /**
     * 保存JS脚本
     * @param scriptType 脚本类型
     * @param version 脚本版本
     * @param filePath 脚本文件路径
     * @return 是否保存成功
     */
    suspend fun saveJsScript(scriptType: JsScriptType, version: String, filePath: String): Boolean
    
    /**
     * 获取JS脚本内容
     * @param scriptType 脚本类型
     * @return 脚本内容，如果不存在则返回null
     */
    suspend fun getJsScript(scriptType: JsScriptType): String?
    
    /**
     * 获取JS脚本版本
     * @param scriptType 脚本类型
     * @return 脚本版本，如果不存在则返回null
     */
    suspend fun getJsScriptVersion(scriptType: JsScriptType): String?
    
    /**
     * 检查是否需要下载脚本
     * 通过比较本地版本和远程版本来判断
     * @param scriptType 脚本类型
     * @param remoteVersion 远程版本
     * @return 是否需要下载
     */
    suspend fun shouldDownloadScript(scriptType: JsScriptType, remoteVersion: String): Boolean

    // ==================== 本地游戏缓存相关方法 ====================

    /**
     * 缓存本地游戏列表到本地存储
     * @param gameWrappers 本地游戏列表
     * @return 是否缓存成功
     */
    suspend fun cacheLocalGames(gameWrappers: List<GameWrapper>): Boolean

    /**
     * 获取缓存的本地游戏列表
     * @return 本地游戏列表，如果没有缓存则返回空列表
     */
    suspend fun getCachedLocalGames(): List<GameWrapper>

    /**
     * 清除本地游戏缓存
     * @return 是否清除成功
     */
    suspend fun clearLocalGamesCache(): Boolean

    /**
     * 缓存虚拟游戏列表到本地存储
     * @param gameWrappers 虚拟游戏列表
     * @return 是否缓存成功
     */
    suspend fun cacheVirtualGames(gameWrappers: List<GameWrapper>): Boolean

    /**
     * 获取缓存的虚拟游戏列表
     * @return 虚拟游戏列表，如果没有缓存则返回空列表
     */
    suspend fun getCachedVirtualGames(): List<GameWrapper>

    /**
     * 清除虚拟游戏缓存
     * @return 是否清除成功
     */
    suspend fun clearVirtualGamesCache(): Boolean

    /**
     * 检查是否有缓存的游戏数据
     * @return 是否存在缓存
     */
    suspend fun hasCachedData(): Boolean

    /**
     * 保存反馈小红点状态
     * @param hasNewReply 是否有新的反馈回复
     * @return 是否保存成功
     */
    suspend fun saveFeedbackBadgeState(hasNewReply: Boolean): Boolean

    /**
     * 获取反馈小红点状态
     * @return 是否有新的反馈回复
     */
    suspend fun getFeedbackBadgeState(): Boolean

    /**
     * 获取弹窗的展示记录
     * @return 弹窗展示记录Map，key为弹窗ID，value为展示记录
     */
    suspend fun getPopupDisplayRecords(): Map<Int, PopupStorage.PopupDisplayRecord>

    /**
     * 记录弹窗展示
     * @param popupId 弹窗ID
     * @return 是否记录成功
     */
    suspend fun recordPopupDisplayed(popupId: Int): Boolean

    /**
     * 检查弹窗是否应该展示
     * @param popupId 弹窗ID
     * @param showRate 展示频率
     * @return 是否应该展示弹窗
     */
    suspend fun shouldShowPopup(popupId: Int, showRate: ShowRate): Boolean

    /**
     * 移动网络播放确认状态
     */
    fun hasMobileDataPlayConfirmed(): Boolean
    /**
     * These two are the only non-suspend members here. They can be called outside a coroutine, so
     * an implementation must return without suspending. The setter takes no argument, and this
     * interface has no matching call that clears the confirmation once it is set.
     */
    fun setMobileDataPlayConfirmed()

    /**
     * 空间推广相关
     */
    suspend fun getSpacePromotedInfo(isCache: Boolean = false): SpacePromotedInfo?

    suspend fun recordPromotionDisplayedTime(bannerId: Long): Boolean

    /**
     * bannerId is the same Long key that recordPromotionDisplayedTime takes, so both calls must
     * use one id for a banner's records to line up.
     */
    suspend fun dismissPromotedItem(bannerId: Long, justUpdateLastShowed: Boolean): Boolean

    // ==================== 搜索历史记录相关方法 ====================

    /**
     * 添加搜索记录到历史
     * @param keyword 搜索关键词
     * @return 是否添加成功
     */
    suspend fun addSearchHistory(keyword: String): Boolean

    /**
     * 获取搜索历史记录列表
     * @return 搜索历史记录列表（按时间倒序排列）
     */
    suspend fun getSearchHistory(): List<SearchHistoryItem>

    /**
     * 清空搜索历史记录
     * @return 是否清空成功
     */
    suspend fun clearSearchHistory(): Boolean
}
