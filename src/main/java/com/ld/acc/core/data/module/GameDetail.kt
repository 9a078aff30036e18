package com.ld.acc.core.data.module

import me.kang.virtual.remote.InstalledAppInfo

/**
 * The first six arguments are positional, so they must follow Game's parameter order.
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
 * An installed app with no server record. id 0 and the empty lists are placeholders, platform is
 * fixed at 1, and PAID matches the serializer's fallback. icon keeps Game's default.
 */
fun InstalledAppInfo.ToInstallAppInfo.toGame(): Game {
        return Game(
            id = 0L,
            name = this.name.toString(),
            platform = 1,
            packageId = this.packageName,
            screenShotUrls = emptyList(),
            description = "",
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
 * goes in appIcon.
 */
fun InstalledAppInfo.AppManageInfo.toGame(): Game {
        return Game(
            id = 0L,
            name = this.name?.toString() ?: "",
            icon = "",
            platform = 1,
            packageId = this.pkgName,
            screenShotUrls = emptyList(),
            description = "",
            introduce = "",
            gameServers = emptyList(),
            tags = emptyList(),
            supportsAcceleration = false,
            downloadUrl = "",
            latestVersion = this.versionName?: "",
            downloadWay = emptyList(),
            freeStatus = FreeStatus.PAID,
            appIcon = this.getIcon(),
        )
    }
