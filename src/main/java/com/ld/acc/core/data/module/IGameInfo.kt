package com.ld.acc.core.data.module

import android.graphics.drawable.Drawable

/**
 * 游戏信息接口
 *
 * 定义了游戏信息的标准属性。
 */
interface IGameInfo {
    /**
     * 游戏ID
     */
    val id: Long

    /**
     * 游戏名称
     */
    val gameName: String

    /**
     * 游戏包名
     */
    val packageId: String

    /**
     * 游戏图标URL
     */
    val icon: String

    /**
     * 截图URL列表
     */
    val screenShotUrls: List<String>

    /**
     * 游戏标签
     */
    val tags: List<String>

    /**
     * 游戏介绍
     */
    val introduce: String

    /**
     * 是否支持加速
     */
    val supportsAcceleration: Boolean

    /**
     * 最新白包版本
     */
    val latestVersion: String

    /**
     * 白包下载链接
     */
    val downloadUrl: String

    /**
     * 下载渠道列表
     */
    val downloadWay: List<Int>

    /**
     * 游戏服务器列表
     */
    val gameServers: List<GameServer>

    /**
     * 游戏助手列表
     */
    val gameAssistants: List<GameAssistant>

    /**
     * 下载状态
     */
    val freeStatus: FreeStatus

    /**
     * 本地图标 Drawable，可能为 null
     */
    val localIconDrawable: Drawable?

    /**
     * 获取下载链接对应的包名，默认为游戏本身的包名
     *
     * @return 下载链接对应的包名
     */
    fun getDownloadPackageId(): String = packageId

    // ========== 衍生属性 ==========

    /**
     * 是否有介绍内容
     */
    fun hasIntroduce(): Boolean

    /**
     * 是否有截图
     */
    fun hasScreenshots(): Boolean

    /**
     * 是否有下载渠道
     */
    fun hasDownloadGuide(): Boolean

    /**
     * 是否有下载链接
     */
    fun hasDownloadUrl(): Boolean

    /**
     * 是否可下载
     */
    fun canDownload(): Boolean

    /**
     * 是否新版本
     */
    fun hasNewVersion(): Boolean
}
