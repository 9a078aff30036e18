package com.ld.acc.base.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.GameType
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.util.AppScanUtils
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.LDownloadManager

/**
 * Returns the existing download task of this game, or creates a new one when the game
 * can be downloaded or [must] is set.
 */
private fun IGameInfo.getDownloadTask(must: Boolean = false): IApkDownloadTask? {
    val task = LDownloadManager.getApkDownloadTask(packageId, downloadUrl)
    if (task != null) {
        return task
    }
    // Without a downloadable game or must, no task is created and null is returned.
    if (canDownload() || must) {
        return LDownloadManager.createApkDownloadTask(
            downloadUrl,
            packageId,
            gameName,
            icon,
            versionName = latestVersion,
            gameId = id.toString(),
            gameType = GameType.getType(this).type,
        )
    }
    return null
}

/**
 * Key that changes whenever the apk state may reflect a changed install status,
 * so that the installed check is run again.
 */
private fun installStatusRefreshKey(apkState: ApkState?): Any? {
    return when (apkState) {
        is ApkState.None,
        is ApkState.Succeed,
        is ApkState.Open,
        is ApkState.Update,
        is ApkState.Initializing -> apkState::class

        else -> null
    }
}

@Composable
fun rememberGameWidgetState(
    game: IGameInfo,
    gameServiceViewModel: GameServiceSelectionViewModel,
    source: String,
    assumeInstalled: Boolean = false,
    detailPosition: String? = null,
    detailExtra: String? = null,
): GameWidgetState {
    val context = LocalContext.current
    val timingState by gameServiceViewModel.timingState.collectAsStateWithLifecycle()
    val selectedServices by gameServiceViewModel.selectedServices.collectAsStateWithLifecycle()
    val isAccelerating = gameServiceViewModel.isAccelerating(game.id.toString(), game)
    // The task is looked up again only when the package or download URL changes.
    val downloadTask = remember(game.packageId, game.downloadUrl) {
        game.getDownloadTask()
    }
    // With no download task the state stays null, so the widget shows no active download and no
    // Update-driven virtual update.
    val apkState by (downloadTask?.stateApk()?.collectAsStateWithLifecycle()
        ?: remember { mutableStateOf<ApkState?>(null) })
    // Only the listed states give a key, so progress changes inside one download do not re-run the
    // install check, while entering Succeed or Open does.
    val refreshKey = installStatusRefreshKey(apkState)
    // assumeInstalled skips the package scan entirely.
    val isInstalled = remember(game.packageId, refreshKey, assumeInstalled) {
        assumeInstalled || AppScanUtils.isAppInstalled(context, game.packageId)
    }
    val selectedServiceKey = remember(game.id, game.javaClass.simpleName) {
        buildSelectedServiceKey(game)
    }
    val selectedServer = selectedServices[selectedServiceKey]
    // Match the stored selection against the game's current server list by region.
    val selectedService = remember(selectedServer, game.gameServers) {
        // With no stored selection the result is null unless some server has a null region name.
        game.gameServers.firstOrNull { it.regionName == selectedServer?.regionName }
    }
    val canDownload = game.canDownload()
    val hasDownloadingTask = resolveHasDownloadingTask(apkState)
    // The version comparison only runs for a downloadable, installed package. It runs again
    // whenever refreshKey changes.
    val hasNewVersion = remember(game.packageId, game.latestVersion, canDownload, isInstalled, refreshKey) {
        canDownload && isInstalled &&
            AppScanUtils.compareIsNewVersion(context, game.packageId, game.latestVersion)
    }
    val hasVirtualUpdate = resolveHasVirtualUpdate(canDownload, apkState, hasNewVersion)
    // Timing is shown only while this game is the one being accelerated.
    val isTiming = isAccelerating && timingState.isRunning
    val actionState = resolveGameActionState(
        hasDownloadingTask,
        isInstalled,
        canDownload,
        game.latestVersion,
        hasNewVersion,
    )
    val displayMode = resolveGameWidgetDisplayMode(isTiming)
    val onGameClick: () -> Unit = remember(gameServiceViewModel, game) {
        { gameServiceViewModel.onGameClick(game) }
    }
    val onDownloadAction: () -> Unit =
        remember(gameServiceViewModel, downloadTask, game, source, detailPosition, detailExtra) {
            {
                gameServiceViewModel.handleDownloadAction(
                    downloadTask,
                    game,
                    source,
                    detailPosition,
                    detailExtra,
                )
            }
        }
    val onAccelerate: (GameServer?) -> Unit =
        remember(gameServiceViewModel, game, source, assumeInstalled, detailPosition, detailExtra) {
            { server: GameServer? ->
                gameServiceViewModel.onAccelerateClick(
                    game,
                    server ?: game.gameServers.firstOrNull(),
                    source,
                    assumeInstalled,
                    detailPosition,
                    detailExtra,
                )
            }
        }
    val onServiceSelect: (GameServer) -> Unit = remember(gameServiceViewModel, game) {
        { service: GameServer -> gameServiceViewModel.selectService(game, service) }
    }
    val onGameAssistant: (GameAssistant) -> Unit = remember(gameServiceViewModel, game, source) {
        { gameAssistant: GameAssistant ->
            gameServiceViewModel.onGameAssistantClick(game, gameAssistant, source)
        }
    }
    return GameWidgetState(
        game,
        timingState,
        selectedService,
        apkState,
        isTiming,
        isInstalled,
        displayMode,
        actionState,
        hasVirtualUpdate,
        onGameClick,
        onDownloadAction,
        onAccelerate,
        onServiceSelect,
        onGameAssistant,
        source,
    )
}

fun resolveGameActionState(
    hasDownloadingTask: Boolean,
    isInstalled: Boolean,
    isDownloadable: Boolean,
    targetVersion: String?,
    hasNewVersion: Boolean,
): GameActionState {
    // An active download wins over the installed state and keeps the new-version flag. A plain
    // downloadable game always passes false.
    return if (hasDownloadingTask) {
        GameActionState.ShowDownloadButton(targetVersion, hasNewVersion)
    } else if (isInstalled) {
        GameActionState.ShowAccelerateButton
    } else if (isDownloadable) {
        GameActionState.ShowDownloadButton(targetVersion, false)
    } else {
        GameActionState.ShowNotInstalled
    }
}

fun resolveGameWidgetDisplayMode(isRunning: Boolean): GameWidgetDisplayMode {
    return if (isRunning) {
        GameWidgetDisplayMode.ACCELERATING
    } else {
        GameWidgetDisplayMode.DOWNLOADING
    }
}

fun resolveHasDownloadingTask(apkState: ApkState?): Boolean {
    // Every state except null, None, Update and Open counts as an active download, including
    // Succeed and Initializing.
    return apkState != null && apkState !is ApkState.None && apkState !is ApkState.Update && apkState !is ApkState.Open
}

fun resolveHasVirtualUpdate(
    isDownloadable: Boolean,
    apkState: ApkState?,
    hasNewVersion: Boolean,
): Boolean {
    // Either an Update state or a newer version found on the device counts, but only when the game
    // can be downloaded.
    return isDownloadable && (apkState is ApkState.Update || hasNewVersion)
}

fun shouldShowAccelerateButtonForUpdate(
    actionState: GameActionState.ShowDownloadButton,
    apkState: ApkState?,
    packageId: String,
): Boolean {
    // A null apkState yields a null package name, which never equals packageId, so the result is
    // false.
    return apkState?.packageName == packageId &&
        actionState.isNewVersion == true &&
        apkState is ApkState.Update
}
