package com.ld.acc.core.sdk.accelerator.feedback

import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo

/**
 * 自动反馈描述文本
 */
fun formatAutoFeedbackDescription(
    errorCode: Int,
    errorMessage: String?,
    gameInfo: GameAcceleratorInfo?,
): String {
    // Null, empty or whitespace-only messages fall back to 未知错误.
    val msg = errorMessage?.takeIf { it.isNotBlank() } ?: "未知错误"
    // Missing game fields print as empty text. The package prefers gameInfo.getDownloadPackageId(),
    // then gamePackage.
    return "[自动反馈] 自研加速异常\n" +
        "来源: QuaviViaNetwork.LD.onAccEventCallBack\n" +
        "错误码: $errorCode\n" +
        "错误信息: $msg\n" +
        "游戏ID: ${gameInfo?.gameId ?: ""}\n" +
        "游戏名称: ${gameInfo?.gameInfo?.gameName ?: ""}\n" +
        "包名: ${gameInfo?.gameInfo?.getDownloadPackageId() ?: gameInfo?.gamePackage ?: ""}\n" +
        "区服ID: ${gameInfo?.gameServer?.regionId ?: ""}\n" +
        "区服名称: ${gameInfo?.gameServer?.regionName ?: ""}\n" +
        "加速ID: ${gameInfo?.accId ?: ""}"
}
