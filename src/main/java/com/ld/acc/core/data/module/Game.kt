/*
 * Game holds one game's catalog data decoded with kotlinx.serialization, mapping the JSON names
 * accelerationServerVos, assistants and labelsName onto IGameInfo properties, and answers
 * availability questions from those fields. The local icon drawable is transient, so it stays null
 * after decoding unless set by the caller. The new-version check chains canDownload with
 * installed-app lookups through AppScanUtils and appContext. The list extension unwraps
 * GameWrapper items into Game objects.
 */
package com.ld.acc.core.data.module

import android.graphics.drawable.Drawable

import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.core.util.appContext

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 游戏信息
 */
@Serializable
data class Game(
    override val id: Long = 0L,
    override val gameName: String = "", // 游戏名称
    override val icon: String = "", // 游戏图标
    val platform: Int = 0, // 平台
    override val packageId: String = "",// 游戏包名
    override val screenShotUrls: List<String> = listOf(), //截图URL列表
    val screenShot : String = "",
    override val introduce: String = "", // 游戏介绍
    @SerialName("accelerationServerVos")
    override val gameServers: List<GameServer> = listOf(), // 游戏线路
    @SerialName("assistants")
    override val gameAssistants: List<GameAssistant> = listOf(), // 游戏助手
    @SerialName("labelsName")
    override val tags: List<String> = listOf(), // 游戏标签
    override val supportsAcceleration: Boolean = false, //是否开启加速
    override val downloadUrl: String = "", // 下载地址
    override val latestVersion: String = "", // 最新版本号
    override val downloadWay: List<Int> = listOf(), //下载方式
    @Serializable(with = FreeStatusSerializer::class)
    override val freeStatus: FreeStatus = FreeStatus.PAID, //收费状态
    val latestPublicTime : String = "", //更新时间
    // 本地图标，不参与序列化
    @Transient
    override val localIconDrawable: Drawable? = null
) : IGameInfo {

    /**
     * A blank or whitespace-only URL counts as absent; downloadWay is not consulted here, unlike
     * canDownload.
     */
    override fun hasDownloadUrl(): Boolean = downloadUrl.isNotBlank()

    /**
     * Needs both a non-blank URL and the InApp way; for example, a URL with downloadWay
     * [OfficialApk] gives false.
     */
    override fun canDownload(): Boolean =
        downloadUrl.isNotBlank() && downloadWay.contains(DownloadWay.InApp.value)

    override fun hasDownloadGuide(): Boolean {
        // True when any of the five guide ways is listed, regardless of downloadUrl; an empty
        // downloadWay gives false.
        return downloadWay.contains(DownloadWay.OfficialApk.value) ||
                downloadWay.contains(DownloadWay.OfficialInternal.value) ||
                downloadWay.contains(DownloadWay.DownloadSiteExternal.value) ||
                downloadWay.contains(DownloadWay.CloudDrive.value) ||
                downloadWay.contains(DownloadWay.QQGroup.value)
    }

    /**
     * Whitespace-only text counts as no introduction.
     */
    override fun hasIntroduce(): Boolean = introduce.isNotBlank()

    // 可下载、已安装且线上版本更新时才算有新版本
    override fun hasNewVersion(): Boolean =
        canDownload() && AppScanUtils.isAppInstalled(appContext, packageId) &&
                AppScanUtils.compareIsNewVersion(appContext, packageId, latestVersion)

    /**
     * Checks only the URL list; the single screenShot string is not considered.
     */
    override fun hasScreenshots(): Boolean = screenShotUrls.isNotEmpty()
}

/**
 * wrapperList to gameList
 * @receiver List<GameWrapper> 游戏列表的包装类集合
 * @return List<Game> 游戏列表集合
 */
fun List<GameWrapper>.toGameList(): List<Game> = map {
    // Keeps wrapper order, one Game per wrapper; an empty list maps to an empty list.
    it.game
}
