package com.ld.acc.core.sdk.accelerator.impl

import com.ld.acc.core.R
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.quavivia.base.LDStartAccInfo

/**
 * Arguments are positional and must follow the LDStartAccInfo constructor order. regionId is null
 * when gameInfo has no gameServer.
 */
fun createLdStartAccInfo(
    deviceId: String,
    gameInfo: GameAcceleratorInfo,
    accelId: String,
    isAutoDualChannel: Boolean
): LDStartAccInfo = LDStartAccInfo(
    deviceId,
    gameInfo.userInfo.userId,
    gameInfo.userInfo.userToken,
    gameInfo.gameInfo.gameName,
    gameInfo.gamePackage,
    gameInfo.gameInfo.id,
    gameInfo.gameServer?.regionId,
    accelId,
    isAutoDualChannel,
    R.mipmap.logobrand,
    R.mipmap.logobrand,
    30000L,
    gameInfo.googlePlayBackgroundBoostEnabled
)
