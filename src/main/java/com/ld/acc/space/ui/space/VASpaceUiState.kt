package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.ui.component.LoadingState

/**
 * VA Space UI 状态
 */
data class VASpaceUiState(
    // GMS服务状态
    val isGmsInstalled: Boolean = false,
    val gmsInstallState: VirtualAppManager.AppState = VirtualAppManager.AppState.NotInstalled,

    // 可安装应用列表（带状态信息）
    val supportedInstallableApps: List<VASpaceGameItemUiState> = emptyList(),

    // 加载状态
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val error: String? = null,

    // 对话框状态
    val showGameLibraryDialog: Boolean = false,
    val showGoogleAccountDialog: Boolean = false,

    // Google账号状态
    val googleAccounts: List<VirtualAppManager.GoogleAccountInfo> = emptyList(),
    val accountOperationLoading: String? = null,

    // Google服务游戏列表
    val googleServicesGames: List<Game> = emptyList(),
    val googleServicesLoadingState: LoadingState = LoadingState.Loading,

    // 配置游戏下载相关
    val triggerGmsDownloadGameIds: Set<Long> = emptySet(),

    // GMS服务器更新时间
    val gmsServerUpdateTimes: Map<Long, Long> = emptyMap(),

    // GMS更新状态(是否有更新)
    val gmsUpdateStates: Map<Long, Boolean> = emptyMap()
) {
    /**
     * 是否有任何GMS应用需要更新
     */
    val hasGmsUpdate: Boolean
        get() = gmsUpdateStates.values.any { it }
}
