package com.ld.acc.base.ui

import androidx.compose.runtime.Immutable

/**
 * 游戏行动区域状态
 */
@Immutable
sealed class GameActionState {
    /**
     * 未安装状态
     */
    object ShowNotInstalled : GameActionState()

    /**
     * 显示下载按钮（带版本状态）
     * @param targetVersion 下载版本
     * @param isNewVersion 是否为新版本
     */
    data class ShowDownloadButton(
        val targetVersion: String?,
        val isNewVersion: Boolean?
    ) : GameActionState()

    /**
     * 显示加速按钮
     */
    object ShowAccelerateButton : GameActionState()
}
