package com.ld.acc.base.ui

import androidx.compose.runtime.Immutable
import com.ld.acc.core.sdk.VirtualAppManager

/**
 * 虚拟应用状态
 * 封装虚拟应用的 UI 状态信息
 */
@Immutable
sealed class VirtualGameActionState {

    /**
     * 显示导入按钮状态
     *
     * @param state 虚拟应用管理器的详细状态
     */
    data class ShowImportButton(
        val state: VirtualAppManager.AppState
    ) : VirtualGameActionState()

    /**
     * 显示卸载按钮状态
     */
    object ShowUninstall : VirtualGameActionState()

    /**
     * 显示加速按钮状态
     */
    object ShowAccelerateButton : VirtualGameActionState()

    /**
     * 显示下载中状态
     */
    object ShowVirtualDownloading : VirtualGameActionState()
}
