package com.ld.acc.core.data.module

import android.graphics.drawable.Drawable

/**
 * 应用列表数据类的包装类
 */
data class VirtualGame(
    val game: Game,
    val isFromInstalledAppList: Boolean = false,
): IGameInfo {
    /**
     * Unlike getPackageId, this adds the "virtual." prefix, so package "a.b" gives "virtual.a.b"
     * and this download id stays apart from the plain package id.
     */
    override fun getDownloadPackageId(): String {
        return "virtual.${game.packageId}"
    }

    override fun canDownload(): Boolean {
        return game.canDownload()
    }


    /**
     * Every member from here on forwards to game unchanged; isFromInstalledAppList changes none of
     * these results.
     */
    override fun getId(): Long {
        return game.id
    }

    override fun getGameName(): String {
        return game.gameName
    }

    override fun getPackageId(): String {
        return game.packageId
    }

    override fun getSupportsAcceleration(): Boolean {
        return game.supportsAcceleration
    }

    override fun getLocalIconDrawable(): Drawable? {
        return game.localIconDrawable
    }

    override fun getTags(): List<String> {
        return game.tags
    }

    override fun getDownloadUrl(): String {
        return game.downloadUrl
    }

    override fun getLatestVersion(): String {
        return game.latestVersion
    }

    override fun getDownloadWay(): List<Int> {
        return game.downloadWay
    }

    override fun getFreeStatus() = game.freeStatus

    override val gameAssistants: List<GameAssistant>
        get() = game.gameAssistants

    override val icon: String
        get() = game.icon

    override val screenShotUrls: List<String>
        get() = game.screenShotUrls

    override val introduce: String
        get() = game.introduce

    /**
     * These checks are also answered by game, so they agree with the forwarded fields above.
     */
    override fun hasDownloadUrl(): Boolean {
        return game.hasDownloadUrl()
    }

    override fun hasNewVersion(): Boolean {
        return game.hasNewVersion()
    }

    override fun hasDownloadGuide(): Boolean {
        return game.hasDownloadGuide()
    }

    override fun hasScreenshots(): Boolean {
        return game.hasScreenshots()
    }

    override fun hasIntroduce(): Boolean {
        return game.hasIntroduce()
    }

    override val gameServers: List<GameServer>
        get() = game.gameServers
}
