/*
 * Holds the full game detail decoded from the server, maps several JSON keys to local names, and
 * derives UI flags from the data. Three toGame extensions turn this detail or an installed-app
 * record into the shared Game model. Installed apps get id 0, platform 1, empty lists and PAID.
 * The query methods read only stored fields, except isCloudGameSupport, which also asks
 * EmulatorUtils, and apkSizeFormat, which formats through DigitalUtil.
 */
package com.ld.acc.core.data.module

import me.kang.virtual.remote.InstalledAppInfo
import com.ld.acc.core.util.DigitalUtil
import com.ld.acc.core.util.EmulatorUtils
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first six values are passed by position, so they depend on Game's parameter order. The rest
 * are passed by name. recommendLevel, fileSize, updateTime, developer, the video fields and
 * backgroundImg are not passed, so Game falls back to its own defaults for them.
 */
fun GameDetail.toGame(): Game {
        return Game(id, gameName, icon, platform, packageId,screenShotUrls, introduce = introduce, gameServers= gameServers, gameAssistants = gameAssistants, tags = tags,
                supportsAcceleration = supportsAcceleration,
                downloadUrl = downloadUrl,
                latestVersion = latestVersion,
                downloadWay = downloadWay,
                freeStatus = freeStatus,
                latestPublicTime = latestPublicTime
            )

    }

/**
 * Builds a Game for an installed app that has no server data. No icon or latestVersion is passed
 * here, unlike the AppManageInfo variant.
 */
fun InstalledAppInfo.ToInstallAppInfo.toGame(): Game {
        return Game(
            id = 0L,
            gameName = this.name.toString(),
            platform = 1,
            packageId = this.packageName,
            screenShotUrls = emptyList(),
            introduce = "",
            gameServers = emptyList(),
            tags = emptyList(),
            supportsAcceleration = false,
            downloadUrl = "",
            downloadWay = emptyList(),
            freeStatus = FreeStatus.PAID,

        )
    }

/**
 * Same as above, but a null name becomes "", latestVersion comes from versionName, and the picture
 * goes in localIconDrawable.
 */
fun InstalledAppInfo.AppManageInfo.toGame(): Game {
        return Game(
            id = 0L,
            gameName = this.name?.toString() ?: "",
            icon = "",
            platform = 1,
            packageId = this.pkgName,
            screenShotUrls = emptyList(),
            introduce = "",
            gameServers = emptyList(),
            tags = emptyList(),
            supportsAcceleration = false,
            downloadUrl = "",
            latestVersion = this.versionName?: "",
            downloadWay = emptyList(),
            freeStatus = FreeStatus.PAID,
            localIconDrawable = this.getIcon(),
        )
    }

/**
 * 游戏详情数据模型
 * 包含完整的游戏信息和操作能力判断
 */
@Serializable
data class GameDetail(
    val id: Long = 0,
    val gameName: String = "",
    val icon: String = "",
    val platform: Int = 0,
    val packageId: String = "",
    val recommendLevel: Double = 0.0,
    val screenShotUrls: List<String> = emptyList(),
    val introduce: String = "",
    @SerialName("accelerationServerVos")
    val gameServers: List<GameServer> = emptyList(),
    @SerialName("assistants")
    val gameAssistants: List<GameAssistant> = emptyList(),
    @SerialName("labelsName")
    val tags: List<String> = emptyList(),
    val supportsAcceleration: Boolean = false,
    val syncAcceleration: List<Int>? = emptyList(),
    @SerialName("apkSize") val fileSize: Long = 0,
    val updateTime: String = "",
    val latestPublicTime: String = "",
    val developer: String = "",
    val releaseProvider: String = "",
    val hiddenCommonBtn: Int? = 0,
    val downloadUrl: String = "",
    val latestVersion: String = "1.0.0",
    val downloadWay: List<Int> = emptyList(),
    @Serializable(with = FreeStatusSerializer::class)
    val freeStatus: FreeStatus = FreeStatus.PAID,
    val cloudSpaceSwitch: Int = 0,
    val videoUrl: String = "",
    val videoCoverImg: String = "",
    @SerialName("mobileBackgroundImg") val backgroundImg: String? = null
) {
    /**
     * Needs both a non-blank URL and the InApp way in downloadWay. A URL listed only with external
     * ways returns false, and so does InApp with a blank URL.
     */
    fun canDownload(): Boolean {
        return downloadUrl.isNotBlank() && downloadWay.contains(DownloadWay.InApp.value)
    }

    fun hasScreenshots(): Boolean {
        return screenShotUrls.isNotEmpty()
    }

    /**
     * Returns true when any of the five external ways appears, regardless of downloadUrl. An empty
     * downloadWay, or InApp alone, gives false.
     */
    fun hasDownloadGuide(): Boolean {
        return downloadWay.contains(DownloadWay.OfficialApk.value) || downloadWay.contains(DownloadWay.OfficialInternal.value) ||
                downloadWay.contains(DownloadWay.DownloadSiteExternal.value) || downloadWay.contains(DownloadWay.CloudDrive.value) || downloadWay.contains(
            DownloadWay.DownloadSite.value
        )
    }

    /**
     * latestVersion defaults to "1.0.0", so a detail decoded without that key still counts as
     * having version info. It returns false only when the version is blank, updateTime is blank
     * and the size is zero.
     */
    fun hasVersionInfo(): Boolean {
        return latestVersion.isNotBlank() || updateTime.isNotBlank() || fileSize != 0L
    }

    fun hasIntroduce(): Boolean {
        return introduce.isNotBlank()
    }

    /**
     * Requires the switch to be exactly 1 and at least one acceleration server, and returns false
     * when EmulatorUtils bans virtual cloud. Other switch values, such as 2, give false.
     */
    fun isCloudGameSupport(): Boolean {
        return cloudSpaceSwitch == 1 && gameServers.isNotEmpty() && !EmulatorUtils.isBanVirtualCloud()
    }

    /**
     * A null or 0 value keeps the button. Only 1 hides it.
     */
    fun isHiddenCommonBtn(): Boolean {
        return hiddenCommonBtn == 1
    }

    /**
     * A zero size returns an empty string rather than a formatted zero. Any other value, including
     * a negative one, is passed to DigitalUtil.formatSize.
     */
    fun apkSizeFormat(): String {
        if (fileSize == 0L) return ""
        return DigitalUtil.formatSize(fileSize)
    }

    /**
     * 包含 谷歌动态后台加速
     */
    fun isGooglePlayBackgroundBoostEnabled() = syncAcceleration.orEmpty().contains(SyncAccelerationType.GOOGLE_PLAY.value)

}
