/*
 * Bundles one game widget's display data with the callbacks it fires, so a composable can take a
 * single value; the download label is computed from the APK state rather than stored.
 */
package com.ld.acc.base.ui

import androidx.compose.runtime.Immutable
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.ldownload.ApkState

/**
 * Equality compares the callback lambdas by reference too, so passing new lambda instances makes
 * otherwise equal states differ.
 */
@Immutable
data class VirtualGameWidgetState(
    val game: IGameInfo,
    val timingState: TimingState,
    val selectedService: GameServer?,
    val apkState: ApkState?,
    val isRunning: Boolean,
    val virtualAppState: VirtualAppManager.AppState,
    val displayMode: VirtualGameWidgetDisplayMode,
    val actionState: VirtualGameActionState,
    val hasVirtualUpdate: Boolean,
    val onGameClick: () -> Unit,
    val onAccelerateClick: (GameServer) -> Unit,
    val onSelectServiceAndAccelerate: (GameServer) -> Unit,
    val onImportVirtualApp: () -> Unit,
    val onVirtualDownloadAction: (Boolean) -> Unit,
    val onVirtualDownloadUninstall: () -> Unit,
    val onLaunchAppClick: () -> Unit,
    val onAssistantClick: (GameAssistant) -> Unit,
) {
    /**
     * Recomputed on every read from apkState and hasVirtualUpdate, and it is left out of equals
     * and copy.
     */
    val downloadDisplayInfo: Pair<String, Int?>
        get() = buildGameDownloadDisplayInfo(apkState, hasVirtualUpdate)
}
