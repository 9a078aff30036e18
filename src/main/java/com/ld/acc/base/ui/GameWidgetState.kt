package com.ld.acc.base.ui

import androidx.compose.runtime.Immutable
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.ldownload.ApkState

/**
 * 游戏卡片组件的完整状态
 */
@Immutable
data class GameWidgetState(
    val game: IGameInfo,
    val timingState: TimingState,
    val selectedService: GameServer?,
    val apkState: ApkState?,
    val isRunning: Boolean,
    val isInstalled: Boolean,
    val displayMode: GameWidgetDisplayMode,
    val actionState: GameActionState,
    val hasVirtualUpdate: Boolean,
    val onGameClick: () -> Unit,
    val onDownloadAction: () -> Unit,
    val onAccelerateClick: (GameServer) -> Unit,
    val onSelectServiceAndAccelerate: (GameServer) -> Unit,
    val onAssistantClick: (GameAssistant) -> Unit,
    val source: String = ""
)
