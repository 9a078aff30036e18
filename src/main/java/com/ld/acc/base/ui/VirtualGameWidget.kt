/*
 * Builds and renders the list item for a virtual game. rememberVirtualGameWidgetState collects the
 * view model's timer and selection flows, the virtual app states and the APK download state. It
 * feeds them through the pure resolve* functions and bundles the results with callbacks into a
 * VirtualGameWidgetState. VirtualGameItem and its private composables only read that state and
 * call its callbacks, so every side effect goes back to GameServiceSelectionViewModel. The action
 * button is picked by VirtualGameActionState, the description line by the display mode, and the
 * download text and icon by buildVirtualDownloadDisplayInfo.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.GameType
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.data.module.VirtualGame
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.ImageDrawable
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.maxWidthFraction
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.acc.ui.theme.typographyExtend
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.callback.DownloadCallbackConfig
import com.ld.ldownload.core.DownloadConfig
import com.ld.ldownload.notification.NotificationConfig
import com.ld.ldownload.ui.AutoSizeText
import com.ld.ldownload.ui.DownloadButton
import com.ld.ldownload.ui.DownloadButtonDefaults

/**
 * Sizes shared by the item row, the action button and the assistant bar. RowHeight sets the height
 * of the action button and of each assistant row. ItemMaxHeight caps the top row, so the square
 * icon (fillMaxHeight plus aspectRatio 1) is at most 60dp wide.
 */
private object VirtualGameAssistantBarDefaults {
    val RowHeight = 32.dp
    val ItemMaxHeight = 60.dp
    /**
     * Passed to maxWidthFraction on the action button, so a long label cannot take more than half
     * of the row.
     */
    val MaxWidthFraction = 0.5f
    val ItemSpacing = 10.dp
    val Spacing = 8.dp
    val RowShape = RoundedCornerShape(8.dp)
}

/**
 * Layout constants grouped by the part of the item they size.
 */
private object VirtualGameWidgetDefaults {
    object Badge {
        val OffsetX = 4.dp
        /**
         * The negative Y pushes the free-status badge above the icon's top edge. VirtualGameItem
         * divides both offsets by fontScale before applying them.
         */
        val OffsetY = (-4).dp
    }

    object Content {
        val InfoSpacing = 12.dp
        val TitleDescriptionArrangement = Arrangement.SpaceEvenly
    }

    object Item {
        val Shape = RoundedCornerShape(15.dp)
        val Padding = PaddingValues(10.dp)
    }

    object Download {
        val Padding = PaddingValues(horizontal = 8.dp)
        /**
         * Used as the fixed width of DownloadButton in VirtualGameActionButton.
         */
        val MinWidth = 72.dp
    }

    object Accelerate {
        val IconSize = 20.dp
    }

    /**
     * Fixes the width and height of VirtualAppUninstallButton.
     */
    object Import {
        val Width = 72.dp
        val Height = 32.dp
    }

    object Description {
        val BadgeCornerRadius = 4.dp
        val BadgeHorizontalPadding = 5.dp
        val BadgeVerticalPadding = 1.dp
        val TagSpacing = 6.dp
    }
}

/**
 * Colors and sizes for the cells and dividers of VirtualGameAssistantEntryBar.
 */
private object AssistantEntryBarTokens {
    val LineColor = Color(0x7316D998)
    val BackgroundColor = Color(0x0D16D998)
    val TextColor = Color(0xFF16D998)
    val DividerThickness = 1.dp
    val DividerHeight = 8.dp
    val CellHorizontalPadding = 8.dp
}

/**
 * 创建并记住虚拟游戏展示项所需的状态，事件回调转发给 [gameServiceViewModel]
 */
@Composable
fun rememberVirtualGameWidgetState(
    game: IGameInfo,
    gameServiceViewModel: GameServiceSelectionViewModel,
    source: String,
    sourceDetail: String? = null,
    sourceExtra: String? = null,
    importFlag: Boolean? = null,
    forceActionState: VirtualGameActionState? = null,
    autoInstall: Boolean = true,
    onInstallResult: ((Boolean) -> Unit)? = null,
    showUpdateInsteadOfAccelerate: Boolean = false,
    onBeforeAccelerate: (() -> Boolean)? = null,
    forceDownloadUpdate: Boolean? = null,
    onBeforeDownload: (() -> Boolean)? = null,
    uninstallFirst: Boolean = false,
): VirtualGameWidgetState {
    // Captured for the device install check and for the import and uninstall callbacks, which need
    // a Context.
    val context = LocalContext.current
    // Both view-model flows are collected with the lifecycle, so the item recomposes on every
    // emission while it is at least started.
    val timingState by gameServiceViewModel.timingState.collectAsStateWithLifecycle()
    val selectedServices by gameServiceViewModel.selectedServices.collectAsStateWithLifecycle()
    // Evaluated on every recomposition rather than remembered, so it follows whatever the view
    // model reports at that moment.
    val isAccelerating = gameServiceViewModel.isAccelerating(game.id.toString(), game)

    // The task is only looked up again when one of these keys changes. A change in source alone
    // does not trigger it. A new lookup may still return the same existing task from
    // LDownloadManager, together with the callback that was given when that task was created.
    val downloadTask = remember(game.packageId, game.downloadUrl, onInstallResult, forceActionState, uninstallFirst) {
        getVirtualDownloadTask(source, game, onInstallResult, forceActionState, uninstallFirst)
    }
    // With no task there is no flow, so a remembered null state stands in. A null apkState counts
    // as "no downloading task" further down.
    val apkState: ApkState? by (downloadTask?.stateApk()?.collectAsStateWithLifecycle()
        ?: remember { mutableStateOf<ApkState?>(null) })

    val appStates by VirtualAppManager.appStates.collectAsStateWithLifecycle()
    // 首次遇到该包名时刷新一次虚拟应用安装状态
    remember(game.packageId, appStates) {
        if (!appStates.containsKey(game.packageId)) {
            VirtualAppManager.isAppInstalledAndUpdateState(game.packageId)
        }
        true
    }
    // A package with no entry yet is treated as NotInstalled until the manager publishes one.
    val virtualAppState = remember(appStates, game.packageId) {
        appStates[game.packageId] ?: VirtualAppManager.AppState.NotInstalled
    }

    // Remembered per id and runtime class, because the key mixes both. See
    // buildVirtualSelectedServiceKey.
    val selectedServiceKey = remember(game.id, game.javaClass.simpleName) {
        buildVirtualSelectedServiceKey(game)
    }
    val selectedService = selectedServices[selectedServiceKey]
    // Running requires both that this game is the one being accelerated and that the shared timer
    // is running. A running timer for another game leaves this item in download mode.
    val isRunning = isAccelerating && timingState.isRunning
    val hasDownloadingTask = resolveVirtualHasDownloadingTask(apkState)
    val isDownloadable = game.canDownload()
    // The key only changes when the download reaches or leaves one of the listed states. The
    // device install scan below therefore does not rerun on every progress tick.
    val localInstallRefreshKey = virtualLocalInstallRefreshKey(apkState)
    // Checks whether the package is installed on the device itself. This is separate from
    // virtualAppState, which tracks the virtual app.
    val isLocalInstalled = remember(game.packageId, localInstallRefreshKey) {
        AppScanUtils.isAppInstalled(context, game.packageId)
    }
    // Remembered so that hasNewerVersion is only queried again when the package, the target
    // version, the forced flag, the virtual state or downloadability change.
    val hasVirtualUpdate = remember(
        game.packageId,
        game.latestVersion,
        forceDownloadUpdate,
        virtualAppState,
        isDownloadable,
    ) {
        resolveVirtualHasUpdate(forceDownloadUpdate, virtualAppState, isDownloadable, game.packageId, game.latestVersion)
    }
    // Recomputed on every recomposition; it is cheap and pure.
    val actionState = resolveVirtualActionState(
        forceActionState,
        virtualAppState,
        hasDownloadingTask,
        hasVirtualUpdate,
        isDownloadable,
        isLocalInstalled,
        showUpdateInsteadOfAccelerate,
        forceDownloadUpdate,
    )
    val displayMode = resolveVirtualDisplayMode(isRunning)

    // Every value the callbacks capture is a key, so a rebuilt state never calls with stale
    // inputs. gameServiceViewModel and context are not keys, so the first instances seen stay
    // captured until another key changes.
    return remember(
        game, timingState, selectedService, apkState, isRunning, virtualAppState, displayMode, actionState,
        hasVirtualUpdate, source, sourceDetail, sourceExtra, importFlag, forceActionState, autoInstall,
        onInstallResult, showUpdateInsteadOfAccelerate, onBeforeAccelerate, forceDownloadUpdate, onBeforeDownload,
        uninstallFirst, downloadTask,
    ) {
        VirtualGameWidgetState(
            game = game,
            timingState = timingState,
            selectedService = selectedService,
            apkState = apkState,
            isRunning = isRunning,
            virtualAppState = virtualAppState,
            displayMode = displayMode,
            actionState = actionState,
            hasVirtualUpdate = hasVirtualUpdate,
            onGameClick = { gameServiceViewModel.onGameClick(game) },
            onAccelerateClick = { server ->
                if (onBeforeAccelerate == null || onBeforeAccelerate()) {
                    gameServiceViewModel.onAccelerateClick(
                        game,
                        server ?: game.gameServers.firstOrNull(),
                        source,
                        recommModuleId = sourceDetail,
                        recommModuleName = sourceExtra,
                    )
                }
            },
            onSelectServiceAndAccelerate = { service ->
                if (onBeforeAccelerate == null || onBeforeAccelerate()) {
                    // Only records the selection through the view model. Callers such as
                    // AccelerateButton invoke onAccelerateClick themselves afterwards.
                    gameServiceViewModel.selectService(game, service)
                }
            },
            onImportVirtualApp = { gameServiceViewModel.importVirtualApp(context, game, importFlag) },
            onVirtualDownloadAction = { isUpdate ->
                if (onBeforeDownload == null || onBeforeDownload()) {
                    // Passes the remembered task, which is null when getVirtualDownloadTask
                    // declined to create one. onBeforeDownload can cancel the action by returning
                    // false.
                    gameServiceViewModel.handleVirtualDownloadAction(
                        downloadTask,
                        game,
                        source,
                        isUpdate,
                        sourceDetail,
                        sourceExtra,
                        autoInstall,
                        uninstallFirst,
                    )
                }
            },
            onVirtualDownloadUninstall = {
                gameServiceViewModel.handleVirtualDownloadUninstall(context, game, onInstallResult)
            },
            onLaunchAppClick = { gameServiceViewModel.launchAppClick(game) },
            onAssistantClick = { gameAssistant ->
                gameServiceViewModel.onGameAssistantClick(game, gameAssistant, source)
            },
        )
    }
}

/**
 * For example, id 42 on a VirtualGame gives "42_VirtualGame". Two IGameInfo implementations with
 * the same id therefore keep separate selected services.
 */
private fun buildVirtualSelectedServiceKey(game: IGameInfo): String {
    return "${game.id}_${game.javaClass.simpleName}"
}

/**
 * 获取已有的下载任务；没有时在可下载（或强制下载状态且有下载地址）的情况下创建新任务
 */
private fun getVirtualDownloadTask(
    source: String,
    game: IGameInfo,
    onInstallResult: ((Boolean) -> Unit)?,
    forceActionState: VirtualGameActionState?,
    uninstallFirst: Boolean = false,
): IApkDownloadTask? {
    // An existing task found by download package id and URL is returned as is. Its original
    // callback and config stay in place, whatever forceActionState or onInstallResult are now.
    val apkDownloadTask = LDownloadManager.getApkDownloadTask(game.getDownloadPackageId(), game.downloadUrl)
    if (apkDownloadTask == null) {
        // Returns null when the game cannot be downloaded. The only exception is a non-blank URL
        // with a forced ShowVirtualDownloading state. For example, canDownload() false with a URL
        // and that forced state still creates a task.
        if (!game.canDownload() &&
            (game.downloadUrl.isBlank() || forceActionState != VirtualGameActionState.ShowVirtualDownloading)
        ) {
            return null
        }
        // The new task carries the game id and the virtual game type as extras. Its
        // VirtualGameDownloadCallback gets source, packageId, uninstallFirst and onInstallResult.
        return LDownloadManager.createApkDownloadTask(
            game.downloadUrl,
            game.getDownloadPackageId(),
            game.gameName,
            game.icon,
            versionName = game.latestVersion,
            extra1 = game.id.toString(),
            extra2 = GameType.Virtual.type,
            customConfig = DownloadConfig(
                notificationConfig = NotificationConfig(false),
                callbackConfig = DownloadCallbackConfig(
                    VirtualGameDownloadCallback(source, game.packageId, uninstallFirst, onInstallResult)
                ),
            ),
        )
    }
    return apkDownloadTask
}

/**
 * 根据强制状态、虚拟应用状态与下载情况计算操作按钮状态
 */
fun resolveVirtualActionState(
    forceActionState: VirtualGameActionState?,
    virtualAppState: VirtualAppManager.AppState,
    hasDownloadingTask: Boolean,
    hasVirtualUpdate: Boolean,
    isDownloadable: Boolean,
    isLocalInstalled: Boolean,
    showUpdateInsteadOfAccelerate: Boolean,
    forceDownloadUpdate: Boolean?,
): VirtualGameActionState {
    // Checks run in priority order: a forced state, then an installed virtual app, then device
    // install and download state, then import. A forced ShowVirtualDownloading becomes
    // ShowUninstall when the virtual app is installed, unless forceDownloadUpdate is true. Any
    // other forced state is returned unchanged.
    if (forceActionState != null) {
        if (forceActionState is VirtualGameActionState.ShowVirtualDownloading) {
            if (virtualAppState.isInstalled && forceDownloadUpdate != true) {
                return VirtualGameActionState.ShowUninstall
            }
            return VirtualGameActionState.ShowVirtualDownloading
        }
        return forceActionState
    }
    // Installed and idle: show accelerate. The download button showing the update is used instead
    // only when an update exists, the game is downloadable and the caller asked for it.
    if (virtualAppState.isInstalled && !hasDownloadingTask) {
        if (hasVirtualUpdate && isDownloadable && showUpdateInsteadOfAccelerate) {
            return VirtualGameActionState.ShowVirtualDownloading
        }
        return VirtualGameActionState.ShowAccelerateButton
    }
    // Not installed on the device, with a task running or the game downloadable, shows the
    // download button. For example: not installed anywhere, canDownload() true and apkState null
    // gives ShowVirtualDownloading.
    if (!isLocalInstalled && (hasDownloadingTask || isDownloadable)) {
        return VirtualGameActionState.ShowVirtualDownloading
    }
    // Reaching this check with the virtual app installed means a task is active, since the idle
    // installed case returned above.
    if (virtualAppState.isInstalled && isDownloadable) {
        return VirtualGameActionState.ShowVirtualDownloading
    }
    // The fallback carries the app state, so the import button can choose its label and progress
    // from it.
    return VirtualGameActionState.ShowImportButton(virtualAppState)
}

/**
 * Only two modes come out of here: accelerating while this game's timer runs, otherwise
 * downloading.
 */
fun resolveVirtualDisplayMode(isRunning: Boolean): VirtualGameWidgetDisplayMode {
    if (isRunning) {
        return VirtualGameWidgetDisplayMode.ACCELERATING
    }
    return VirtualGameWidgetDisplayMode.DOWNLOADING
}

/**
 * None, Update and Open count as idle, and so does null. Any other state, such as Waiting,
 * Downloading, Stopped, Failed or Succeed, counts as an active task.
 */
fun resolveVirtualHasDownloadingTask(apkState: ApkState?): Boolean {
    return apkState != null && apkState !is ApkState.None && apkState !is ApkState.Update &&
        apkState !is ApkState.Open
}

fun resolveVirtualHasUpdate(
    forceDownloadUpdate: Boolean?,
    virtualAppState: VirtualAppManager.AppState,
    isDownloadable: Boolean,
    packageId: String,
    latestVersion: String,
): Boolean {
    // A forced update counts as an update even when the virtual app is not installed.
    if (forceDownloadUpdate == true) {
        return true
    }
    // Otherwise an update needs an installed virtual app, a non-blank latest version, a
    // downloadable game and a newer version reported by the manager.
    return virtualAppState.isInstalled && latestVersion.isNotBlank() && isDownloadable &&
        VirtualAppManager.hasNewerVersion(packageId, latestVersion)
}

/**
 * 下载进入这些状态时重新检查本地安装情况，其余状态返回 null 不触发刷新
 */
private fun virtualLocalInstallRefreshKey(apkState: ApkState?): Any? {
    // The state's class is returned instead of the state itself, so repeated updates of the same
    // kind keep the key equal. The key also changes on leaving a listed state for null. For
    // example, Downloading to Succeed changes null to Succeed::class, and the install scan reruns.
    return when (apkState) {
        is ApkState.Initializing,
        is ApkState.None,
        is ApkState.Open,
        is ApkState.Succeed,
        is ApkState.Update -> apkState::class

        else -> null
    }
}

/**
 * 虚拟游戏展示项
 *
 * 所有外部行为通过 [state] 中的回调传递给上层。
 */
@Composable
fun VirtualGameItem(
    state: VirtualGameWidgetState,
    modifier: Modifier = Modifier,
    shape: Shape = VirtualGameWidgetDefaults.Item.Shape,
    containerPadding: PaddingValues = VirtualGameWidgetDefaults.Item.Padding,
    clipShape: Shape = RoundedCornerShape(10.dp),
    fontScale: Float = 1f,
    clickable: Boolean = true,
    assistants: List<GameAssistant> = state.game.gameAssistants,
    titleTextStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    descriptionTextStyle: TextStyle = MaterialTheme.typography.bodySmall,
    actionButtonStyle: VirtualGameButtonStyle = VirtualGameButtonStyle.Compact,
) {
    // All behavior comes from state and its callbacks; the parameters only tune layout and style.
    val game = state.game
    // The outer Box uses a plain Modifier. The caller's modifier goes on the inner Column, which
    // also carries the click and the padding.
    Box(modifier = Modifier) {
        // 主内容区域
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(clipShape)
                .clickable(clickable) {
                    state.onGameClick.invoke()
                }
                .padding(containerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = VirtualGameAssistantBarDefaults.ItemMaxHeight),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // 左边是大图
                Box {
                    // Apps taken from the installed-app list, or games with a local drawable, use
                    // that drawable. All others load the remote icon URL.
                    if ((game as? VirtualGame)?.isFromInstalledAppList == true ||
                        game.localIconDrawable != null
                    ) {
                        ImageDrawable(
                            modifier = Modifier
                                .fillMaxHeight()
                                .aspectRatio(1f)
                                .clip(shape),
                            drawable = game.localIconDrawable,
                            contentDescription = game.packageId
                        )
                    } else {
                        LdAsyncImage(
                            imageUrl = game.icon,
                            cropType = ImageCropType.AVATAR,
                            modifier = Modifier
                                .fillMaxHeight()
                                .aspectRatio(1f)
                                .clip(shape),
                            contentDescription = game.gameName
                        )
                    }
                    // Offsets are divided by fontScale and fontScale is passed as alpha. At 1f the
                    // badge sits at the default offset; at 0.5f the offset doubles.
                    FreeStatusBadge(
                        freeStatus = game.freeStatus, modifier = Modifier
                            .offset(
                                x = VirtualGameWidgetDefaults.Badge.OffsetX / fontScale,
                                y = VirtualGameWidgetDefaults.Badge.OffsetY / fontScale
                            )
                            .align(Alignment.TopEnd), alpha = fontScale
                    )
                }
                Spacer(Modifier.width(VirtualGameWidgetDefaults.Content.InfoSpacing))

                // 中间信息
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    verticalArrangement = VirtualGameWidgetDefaults.Content.TitleDescriptionArrangement,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 游戏名称
                    Text(
                        text = game.gameName,
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = titleTextStyle
                    )
                    // 下载描述或游戏内容描述
                    VirtualGameDescription(state, style = descriptionTextStyle)
                }

                Spacer(Modifier.width(VirtualGameAssistantBarDefaults.Spacing))

                // 操作按钮
                VirtualGameActionButton(
                    state = state,
                    modifier = Modifier
                        .height(VirtualGameAssistantBarDefaults.RowHeight)
                        .maxWidthFraction(VirtualGameAssistantBarDefaults.MaxWidthFraction),
                    style = actionButtonStyle
                )
            }

            // The assistant bar and its spacer are only added when there is at least one
            // assistant. By default these are the game's own assistants.
            if (assistants.isNotEmpty()) {
                Spacer(Modifier.height(VirtualGameAssistantBarDefaults.ItemSpacing))
                VirtualGameAssistantEntryBar(
                    assistants = assistants,
                    onClick = state.onAssistantClick,
                )
            }
        }
    }
}

@Composable
fun VirtualGameActionButton(
    state: VirtualGameWidgetState,
    modifier: Modifier = Modifier,
    style: VirtualGameButtonStyle = VirtualGameButtonStyle.Compact,
) {
    // Copied into a local val so that the ShowImportButton branch can smart-cast and read
    // actionState.state.
    val actionState = state.actionState
    when (actionState) {
        is VirtualGameActionState.ShowAccelerateButton -> {
            // 如果存在服务器列表，使用加速按钮；否则显示导入/打开空间按钮
            if (state.game.gameServers.isNotEmpty()) {
                AccelerateButton(
                    state = state,
                    modifier = modifier,
                    buttonStyle = style
                )
            } else {
                // 没有服务器列表，显示导入/打开空间按钮
                VirtualAppActionButton(
                    appState = state.virtualAppState,
                    onImportClick = {
                        state.onImportVirtualApp.invoke()
                    },
                    onUninstallClick = { state.onLaunchAppClick.invoke() },
                )
            }
        }


        is VirtualGameActionState.ShowImportButton -> {
            VirtualAppImportButton(
                state = actionState.state,
                onClick = { state.onImportVirtualApp.invoke() },
                modifier = modifier,
                style = style,
            )
        }

        is VirtualGameActionState.ShowVirtualDownloading -> {
            // While the virtual app is installing, the import button shows that state with a no-op
            // click, so a second download cannot start from this button.
            if (state.virtualAppState.isInstalling) {
                VirtualAppImportButton(
                    state = state.virtualAppState,
                    onClick = { },
                    modifier = modifier,
                    style = style,
                )
            } else {
                // A null apkState is shown as None for the package. Tapping passes
                // hasVirtualUpdate, so the view model can tell an update from a first download.
                DownloadButton(
                    modifier = modifier.width(VirtualGameWidgetDefaults.Download.MinWidth),
                    state = state.apkState ?: ApkState.None(state.game.packageId),
                    label = null,
                    onAction = { state.onVirtualDownloadAction.invoke(state.hasVirtualUpdate) },
                    shape = LDRoundedParallelogramShape,
                    config = when {
                        // Compact always uses the same config. GMS and every other style switch to
                        // the update variant when an update exists.
                        style is VirtualGameButtonStyle.Compact -> {
                            DownloadButtonDefaults.cloudCompact()
                        }

                        style is VirtualGameButtonStyle.GMS -> {
                            if (state.hasVirtualUpdate) {
                                DownloadButtonDefaults.gmsCompactUpdate()
                            } else {
                                DownloadButtonDefaults.gmsCompact()
                            }
                        }

                        else -> {
                            if (state.hasVirtualUpdate) {
                                DownloadButtonDefaults.cloudRelaxedUpdate()
                            } else {
                                DownloadButtonDefaults.cloudRelaxed()
                            }
                        }
                    },
                )
            }
        }

        is VirtualGameActionState.ShowUninstall -> {
            // Shown when a forced download state meets an installed virtual app; tapping goes to
            // handleVirtualDownloadUninstall.
            VirtualAppUninstallButton(
                modifier = modifier, onClick = {
                    state.onVirtualDownloadUninstall.invoke()
                }, style = style,
            )
        }
    }
}

/**
 * 快速加速按钮，未预选服务器时弹出服务器选择弹窗
 */
@Composable
private fun AccelerateButton(
    state: VirtualGameWidgetState,
    modifier: Modifier = Modifier,
    shape: Shape = LDRoundedParallelogramShape,
    style: TextStyle = MaterialTheme.typographyExtend.labelLargeBold,
    iconSize: Dp = VirtualGameWidgetDefaults.Accelerate.IconSize,
    iconRes: Int? = R.drawable.ic_thunder,
    smallIconSize: Dp = 16.dp,
    contentPaddingValues: PaddingValues = PaddingValues(start = 2.dp),
    buttonStyle: VirtualGameButtonStyle = VirtualGameButtonStyle.Compact,
) {
    // Dialog visibility is local to this button and resets when the button leaves the composition.
    var openDialog by remember { mutableStateOf(false) }

    // 预选的服务器
    val preselectedService = state.selectedService
    // Only composed from VirtualGameActionButton when gameServers is non-empty, so a size of 1
    // means exactly one server.
    val hasMultipleServers = state.game.gameServers.size > 1

    // 检查是否正在加速
    val isRunning = state.isRunning

    // Loose uses a literal label; the other styles use the string resource.
    val isLooseStyle = buttonStyle is VirtualGameButtonStyle.Loose
    val quickAccelerateText = if (isLooseStyle) "空间加速" else stringResource(R.string.game_list_accelerate_button)
    val acceleratingText = stringResource(R.string.game_list_accelerating)

    // 按钮文本：正在加速时显示加速中文案，多服务器且有预选时显示预选服务器名称
    val finalButtonText = when {
        isRunning -> acceleratingText
        hasMultipleServers && preselectedService != null -> preselectedService.regionName
        else -> quickAccelerateText
    }

    // 调整图标和文字大小
    val finalIconSize = if (isLooseStyle) 20.dp else smallIconSize
    val finalIconSizeLarge = if (isLooseStyle) 26.dp else iconSize
    val finalIconRes = if (isLooseStyle) R.drawable.ic_cloud_thunder else iconRes
    val finalStyle = if (isLooseStyle) {
        style.copy(fontSize = 16.sp)
    } else {
        style
    }

    // 根据样式调整颜色
    val finalTextColor = if (isLooseStyle) {
        MaterialTheme.colorSchemeExtend.fourtiary
    } else {
        MaterialTheme.colorScheme.inverseOnSurface
    }
    val buttonColors = if (isLooseStyle) {
        ButtonDefaults.buttonColors(
            containerColor = if (isRunning) MaterialTheme.colorSchemeExtend.fourtiaryBg else MaterialTheme.colorSchemeExtend.fourtiaryBg,
        )
    } else {
        ButtonDefaults.buttonColors(containerColor = if (isRunning) MaterialTheme.colorSchemeExtend.fourtiaryBg else MaterialTheme.colorScheme.primary)
    }

    val 加速按钮内边距 = PaddingValues(start = 12.dp, end = 12.dp)

    // While running, a tap resends accelerate for the selected service, and does nothing if none
    // is selected. When not running: a single server is saved and accelerated; several servers use
    // the resolved preselection, or open the picker if there is none.
    val onClick: () -> Unit = {
        if (isRunning) {
            // 正在加速
            state.selectedService?.let { state.onAccelerateClick.invoke(it) }
        } else {
            // 如果只有一个服务器，直接加速
            if (!hasMultipleServers && state.game.gameServers.firstOrNull() != null) {
                val uniqueService = state.game.gameServers.first()
                // 在加速之前保存选择
                state.onSelectServiceAndAccelerate.invoke(uniqueService)
                state.onAccelerateClick.invoke(uniqueService)
            } else {
                // 有预选的服务器时，先解析为当前服务器列表中的对应项
                val serviceToUse = if (preselectedService != null) {
                    // The preselection may come from an older server list. It is mapped onto the
                    // current list, and the mapped entry is saved first when its identity differs.
                    val resolvedService = state.game.gameServers.resolveSelectedService(
                        preselectedService
                    )
                    if (!resolvedService.hasSameIdentityAs(preselectedService)) {
                        state.onSelectServiceAndAccelerate.invoke(resolvedService)
                    }
                    resolvedService
                } else {
                    null
                }

                if (serviceToUse != null) {
                    // 直接加速，不显示弹窗
                    state.onAccelerateClick.invoke(serviceToUse)
                } else {
                    // 显示服务器选择弹窗
                    openDialog = true
                }
            }
        }
    }
    NiaButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = buttonColors,
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = finalButtonText,
                    color = finalTextColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = finalStyle
                )
                // 多个服务器时显示下拉图标，点击打开服务器选择弹窗
                if (hasMultipleServers && !isRunning) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_down_arrow_round),
                        contentDescription = null,
                        modifier = Modifier
                            .size(finalIconSizeLarge)
                            .clickable { openDialog = true },
                        tint = finalTextColor
                    )
                }
            }
        },
        leadingIcon = if (!isRunning && finalIconRes != null) {
            {
                Icon(
                    painter = painterResource(id = finalIconRes),
                    contentDescription = null,
                    modifier = Modifier.size(finalIconSize),
                    tint = finalTextColor
                )
            }
        } else {
            null
        },
        contentPadding = 加速按钮内边距,
        leadingIconPadding = contentPaddingValues,
    )


    // 服务器加速弹窗
    if (openDialog) {
        GameServiceBottomSheet(
            game = state.game,
            gameServices = state.game.gameServers,
            selectedService = preselectedService,
            onServiceSelected = {
                // 在加速之前保存选择
                state.onSelectServiceAndAccelerate.invoke(it)
                state.onAccelerateClick.invoke(it)
                openDialog = false
            },
            onDismiss = {
                openDialog = false
            },
        )
    }
}

/**
 * 虚拟应用导入按钮
 */
@Composable
private fun VirtualAppImportButton(
    state: VirtualAppManager.AppState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: VirtualGameButtonStyle = VirtualGameButtonStyle.Compact,
) {
    // Always uses ImportStyle with a no-op uninstall callback. Only the labels, text style, color
    // and the Loose icon change with the style.
    VirtualAppActionButton(
        appState = state,
        onImportClick = onClick,
        onUninstallClick = {},
        modifier = modifier,
        style = ActionButtonTextStyle.ImportStyle,
        texts = when {
            // Loose uses the longer import label and GMS uses a download label; all styles share
            // the same "open" label.
            style is VirtualGameButtonStyle.Loose -> ActionButtonTexts(
                notInstalledText = "导入空间", installedText = "打开"
            )

            style is VirtualGameButtonStyle.GMS -> ActionButtonTexts(
                notInstalledText = "下载", installedText = "打开"
            )

            else -> ActionButtonTexts(notInstalledText = "导入", installedText = "打开")
        },
        textStyle = if (style is VirtualGameButtonStyle.Loose) {
            MaterialTheme.typographyExtend.labelLargeLarge.copy(color = MaterialTheme.colorScheme.primary)
        } else {
            MaterialTheme.typography.labelLarge.copy(color = Color.White)
        },
        color = if (style is VirtualGameButtonStyle.Loose) {
            MaterialTheme.colorSchemeExtend.fourtiaryBg
        } else {
            MaterialTheme.colorSchemeExtend.secondaryTint
        },
        leadingIconRes = if (style is VirtualGameButtonStyle.Loose) R.drawable.ic_cloud_import else null,
    )
}

/**
 * 虚拟应用卸载按钮
 */
@Composable
private fun VirtualAppUninstallButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: VirtualGameButtonStyle = VirtualGameButtonStyle.Compact,
) {
    // Size comes from the Import constants and the padding from the Download constants, so it
    // matches the neighbouring buttons. The label uses the error color.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(VirtualGameWidgetDefaults.Import.Height)
            .width(VirtualGameWidgetDefaults.Import.Width),
        shape = LDRoundedParallelogramShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondary
        ),
        contentPadding = VirtualGameWidgetDefaults.Download.Padding
    ) {
        Text(
            text = "卸载", style = MaterialTheme.typographyExtend.labelLargeLarge.copy(
                color = MaterialTheme.colorScheme.error,
            )
        )
    }
}

@Composable
private fun VirtualGameAssistantEntryBar(
    assistants: List<GameAssistant>,
    onClick: (GameAssistant) -> Unit,
    modifier: Modifier = Modifier,
) {
    // 每行最多展示 3 个助手入口
    val rows = remember(assistants) {
        assistants.chunked(3)
    }
    // Without assistants nothing is emitted, not even an empty Column.
    if (rows.isEmpty()) {
        return
    }
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(VirtualGameAssistantBarDefaults.Spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        rows.forEach { rowAssistants ->
            VirtualGameAssistantEntryRow(
                assistants = rowAssistants,
                onClick = onClick
            )
        }
    }
}

@Composable
private fun VirtualGameAssistantEntryRow(
    assistants: List<GameAssistant>,
    onClick: (GameAssistant) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(VirtualGameAssistantBarDefaults.RowHeight)
            .background(AssistantEntryBarTokens.BackgroundColor, VirtualGameAssistantBarDefaults.RowShape),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        assistants.forEachIndexed { index, assistant ->
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(interactionSource = interactionSource, indication = null) {
                        onClick.invoke(assistant)
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = assistant.title.orEmpty(),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = AssistantEntryBarTokens.CellHorizontalPadding)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = AssistantEntryBarTokens.TextColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typographyExtend.titleSmallSmall,
                )
            }
            // Dividers only go between cells, so a row of n cells has n - 1 of them.
            if (index < assistants.lastIndex) {
                VerticalDivider(
                    modifier = Modifier.height(AssistantEntryBarTokens.DividerHeight),
                    thickness = AssistantEntryBarTokens.DividerThickness,
                    color = AssistantEntryBarTokens.LineColor,
                )
            }
        }
    }
}

/**
 * 根据展示模式显示加速信息、下载进度文案或游戏标签
 */
@Composable
private fun VirtualGameDescription(
    state: VirtualGameWidgetState,
    style: TextStyle = MaterialTheme.typography.bodySmall
) {
    // Accelerating shows the region badge and the timer. Downloading shows the download text, or
    // falls back to tags when that text is empty. TAGS shows the tags only.
    when (state.displayMode) {
        VirtualGameWidgetDisplayMode.ACCELERATING -> {
            val game = state.game
            val selectedServer = state.selectedService

            // 显示服务器名称：优先显示预选的服务器名称，否则显示第一个服务器名称
            val serverName = selectedServer?.regionName ?: game.gameServers.firstOrNull()?.regionName ?: ""

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Padding drops to zero when the name is empty, so an empty badge takes no space.
                // weight(fill = false) lets a long name shrink with an ellipsis while the timer
                // keeps its width.
                Text(
                    text = serverName,
                    modifier = Modifier
                        .clip(RoundedCornerShape(VirtualGameWidgetDefaults.Description.BadgeCornerRadius))
                        .background(MaterialTheme.colorScheme.tertiary)
                        .padding(
                            horizontal = if (serverName.isNotEmpty()) VirtualGameWidgetDefaults.Description.BadgeHorizontalPadding else 0.dp,
                            vertical = if (serverName.isNotEmpty()) VirtualGameWidgetDefaults.Description.BadgeVerticalPadding else 0.dp
                        )
                        .weight(1f, fill = false),
                    color = MaterialTheme.colorScheme.onTertiary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = style
                )
                if (serverName.isNotEmpty()) {
                    Spacer(Modifier.width(VirtualGameWidgetDefaults.Description.TagSpacing))
                }
                Text(
                    text = state.timingState.formattedTime,
                    color = MaterialTheme.colorScheme.primaryContainer, style = style
                )
            }
        }

        VirtualGameWidgetDisplayMode.DOWNLOADING -> {
            // The text and optional icon come from the state. An empty text means there is no
            // download information to show.
            val (downloadDescText, iconRes) = state.downloadDisplayInfo
            if (downloadDescText.isEmpty()) {
                // 先降级展示游戏标签
                // 游戏标签列表
                if (state.game.tags.isNotEmpty()) {
                    GameTagsRow(
                        tags = state.game.tags,
                        gameId = state.game.id.toString(),
                        modifier = Modifier.fillMaxWidth(),
                        tagTextStyle = style
                    )
                }
            } else {
                val interactionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                        if (state.hasVirtualUpdate) {
                            if (state.game.canDownload()) {
                                state.onVirtualDownloadAction.invoke(true)
                            } else {
                                ToastUtils.showShortToast("请先更新本地的安装包，再重新导入示例云盒")
                            }
                        } else {
                            state.onGameClick.invoke()
                        }
                    },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    iconRes?.let {
                        Icon(
                            painterResource(id = it),
                            null,
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.onSecondary
                        )
                        Spacer(Modifier.width(4.dp))
                    }
                    // Shrinks the text, down to 6sp, instead of wrapping or cutting it, starting
                    // from the style's size.
                    AutoSizeText(
                        text = AnnotatedString(downloadDescText),
                        style = style,
                        color = MaterialTheme.colorScheme.onSecondary,
                        minFontSize = 6.sp,
                        fontSize = style.fontSize,
                    )
                }

            }
        }

        VirtualGameWidgetDisplayMode.TAGS -> {
            // 游戏标签列表
            if (state.game.tags.isNotEmpty()) {
                // Nothing is drawn when the game has no tags.
                GameTagsRow(
                    tags = state.game.tags,
                    gameId = state.game.id.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    tagTextStyle = style
                )
            }
        }
    }
}

/**
 * 计算下载任务的展示文案与图标
 */
fun buildVirtualDownloadDisplayInfo(apkState: ApkState?, hasVirtualUpdate: Boolean): Pair<String, Int?> {
    // Update mode always returns some text, and unlisted states fall back to the update prompt.
    // Normal mode returns an empty text and no icon for None, null or any unlisted state, which
    // makes the description show tags instead. Downloading shows the speed, Stopped and Failed
    // show the percentage, and only Failed has no icon.
    return if (hasVirtualUpdate) {
        // 游戏更新模式
        when (apkState) {
            is ApkState.Downloading -> {
                "游戏更新中（${apkState.progress.downloadSpeedStr()}）" to R.drawable.ic_cloud_import
            }

            is ApkState.Failed -> {
                "暂停更新（${apkState.progress.percentStr()}）" to null
            }

            is ApkState.Stopped -> {
                "暂停更新（${apkState.progress.percentStr()}）" to R.drawable.ic_download_pause
            }

            is ApkState.Succeed -> {
                "游戏更新中..." to R.drawable.ic_cloud_import
            }

            is ApkState.Update -> {
                "新版本，点击更新" to R.drawable.ic_upgrade_round
            }

            is ApkState.Waiting -> {
                "等待更新中" to R.drawable.ic_cloud_import
            }

            else -> {
                // None 或其他状态，显示默认提示
                "新版本，点击更新" to R.drawable.ic_upgrade_round
            }
        }
    } else {
        // 正常下载模式
        when (apkState) {
            is ApkState.Downloading -> {
                "游戏导入中（${apkState.progress.downloadSpeedStr()}）" to R.drawable.ic_cloud_import
            }

            is ApkState.Failed -> {
                "暂停导入（${apkState.progress.percentStr()}）" to null
            }

            is ApkState.Stopped -> {
                "暂停导入（${apkState.progress.percentStr()}）" to R.drawable.ic_download_pause
            }

            is ApkState.Succeed -> {
                "游戏导入中..." to R.drawable.ic_cloud_import
            }

            is ApkState.Update -> {
                "新版本，点击更新" to R.drawable.ic_upgrade_round
            }

            is ApkState.Waiting -> {
                "等待导入中" to R.drawable.ic_cloud_import
            }

            else -> {
                "" to null
            }
        }
    }
}
