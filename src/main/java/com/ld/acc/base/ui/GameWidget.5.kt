package com.ld.acc.base.ui

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.ldownload.ApkState
import com.ld.ldownload.ui.DownloadButton
import com.ld.ldownload.ui.DownloadButtonDefaults

/**
 * 根据操作状态显示加速按钮或下载按钮
 */
@Composable
fun GameActionButton(
    game: IGameInfo,
    actionState: GameActionState,
    apkState: ApkState?,
    isAccelerating: Boolean,
    isViewingCloudPhoneDetail: Boolean,
    selectedService: GameServer?,
    onDownloadAction: () -> Unit,
    onAccelerateClick: (GameServer) -> Unit,
    onSelectServiceAndAccelerate: (GameServer) -> Unit,
    modifier: Modifier = Modifier,
    onGameClick: ((IGameInfo) -> Unit)? = null,
) {
    when (actionState) {
        is GameActionState.ShowAccelerateButton -> {
            // Every accelerate button is skipped when gameServers is empty, leaving this slot
            // blank.
            if (game.gameServers.isNotEmpty()) {
                AccelerateButton(
                    game,
                    selectedService,
                    isViewingCloudPhoneDetail,
                    isAccelerating,
                    onAccelerateClick,
                    onSelectServiceAndAccelerate,
                    modifier,
                )
            }
        }

        is GameActionState.ShowDownloadButton -> {
            // When this check passes, the accelerate button replaces the download button in the
            // download state, and nothing is drawn if the game has no servers.
            if (shouldShowAccelerateButtonForUpdate(actionState, apkState, game.packageId)) {
                if (game.gameServers.isNotEmpty()) {
                    AccelerateButton(
                        game,
                        selectedService,
                        isViewingCloudPhoneDetail,
                        isAccelerating,
                        onAccelerateClick,
                        onSelectServiceAndAccelerate,
                        modifier,
                    )
                }
            } else {
                // A null apkState falls back to ApkState.None for this package, so the button
                // always gets a state; the width is fixed at 66.dp on top of the caller's
                // modifier.
                DownloadButton(
                    apkState = apkState ?: ApkState.None(packageId = game.packageId),
                    targetVersion = actionState.targetVersion,
                    layoutConfig = DownloadButtonDefaults.compact(),
                    shape = LDRoundedParallelogramShape,
                    modifier = modifier.width(66.dp),
                    onPlayGame = { onDownloadAction() },
                )
            }
        }

        is GameActionState.ShowNotInstalled -> {
            if (game.gameServers.isNotEmpty()) {
                // Only this branch forwards onGameClick; the other accelerate buttons are built
                // without it.
                AccelerateButton(
                    game,
                    selectedService,
                    isViewingCloudPhoneDetail,
                    isAccelerating,
                    onAccelerateClick,
                    onSelectServiceAndAccelerate,
                    modifier,
                    onGameClick = onGameClick,
                )
            }
        }
    }
}
