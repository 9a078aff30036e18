/*
 * Wraps a Game so it can be passed around as an IGameInfo under a separate download identity.
 * Every member except the download package id forwards straight to the wrapped game, so each read
 * reflects the game's current values. Because this is a data class, equality and hashing compare
 * both the game and the installed-list flag, so the same game wrapped with different flags counts
 * as two distinct items.
 */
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
     * Prefixes the game's package id, so com.example.app becomes virtual.com.example.app and never
     * equals the bare package id.
     */
    override fun getDownloadPackageId(): String {
        return "virtual.${game.packageId}"
    }

    override fun canDownload(): Boolean {
        return game.canDownload()
    }


    override val id: Long get() {
        return game.id
    }

    override val gameName: String get() {
        return game.gameName
    }

    override val packageId: String get() {
        return game.packageId
    }

    override val supportsAcceleration: Boolean get() {
        return game.supportsAcceleration
    }

    override val localIconDrawable: Drawable? get() {
        return game.localIconDrawable
    }

    override val tags: List<String> get() {
        return game.tags
    }

    override val downloadUrl: String get() {
        return game.downloadUrl
    }

    override val latestVersion: String get() {
        return game.latestVersion
    }

    override val downloadWay: List<Int> get() {
        return game.downloadWay
    }

    override val freeStatus get() = game.freeStatus

    override val gameAssistants: List<GameAssistant>
        get() = game.gameAssistants

    override val icon: String
        get() = game.icon

    override val screenShotUrls: List<String>
        get() = game.screenShotUrls

    override val introduce: String
        get() = game.introduce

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
