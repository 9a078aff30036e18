/*
 * Builds a game list row in Compose. rememberGameWidgetState collects the timing and
 * selected-server flows from GameServiceSelectionViewModel, finds or creates the game's download
 * task, and checks install and version status. It folds all of this through the resolve functions
 * into one GameWidgetState that also holds remembered callbacks. GameItem reads that state to draw
 * the icon, the name, a description chosen by display mode, an action button and an optional
 * assistant bar. GameActionButton chooses between a download button and one of two accelerate
 * button styles based on the action state. The compact style keeps a local flag that opens a
 * server-selection sheet. Apart from that flag, taps are handed to callbacks, which by default are
 * the view model ones held in the state.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.AppResources
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.typographyExtend
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.ui.theme.NiaTheme
import com.ld.ldownload.ApkState
import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp
import com.ld.acc.core.data.module.FreeStatus
import com.ld.acc.core.data.module.IGameInfo
import com.ld.ldownload.ui.AutoSizeText
import kotlin.Pair
import kotlin.Unit
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameType
import com.ld.acc.core.util.AppScanUtils
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.ui.DownloadButton
import com.ld.ldownload.ui.DownloadButtonDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.text.font.FontStyle
import com.ld.acc.ui.R
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.theme.colorSchemeExtend
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.text.style.TextAlign
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.maxWidthFraction
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow

/**
 * Adapts a GameWidgetState to the private AccelerateButton. The running flag selects the
 * accelerating look, and the installed flag selects the compact style over the plain one. Null
 * shape, style or padding arguments fall back to the same defaults the parameters declare.
 * horizontalPadding is forwarded as minWidth, which the compact variant uses as the ending icon
 * size rather than as padding.
 */
@Composable
fun AccelerateButton(
    gameWidgetState: GameWidgetState,
    modifier: Modifier = Modifier,
    shape: Shape? = LDRoundedParallelogramShape,
    style: TextStyle? = MaterialTheme.typographyExtend.labelLargeBold,
    horizontalPadding: Dp = 20.dp,
    actionIcon: Int? = AppResources.drawable.ic_thunder,
    iconSize: Dp = 16.dp,
    tint: Color = Color.White,
    iconPadding: PaddingValues? = PaddingValues(start = 2.dp),
) {
    // When isInstalled is true the compact branch runs, with server labels and the selection
    // sheet. When it is false the plain button runs, and its only click path is onInfoClick below.
    AccelerateButton(
        info = gameWidgetState.game,
        server = gameWidgetState.selectedService,
        isAccelerating = gameWidgetState.isRunning,
        isCompact = gameWidgetState.isInstalled,
        onServerSelected = gameWidgetState.onAccelerateClick,
        onServerPicked = gameWidgetState.onSelectServiceAndAccelerate,
        modifier = modifier,
        shape = shape ?: LDRoundedParallelogramShape,
        style = style ?: MaterialTheme.typographyExtend.labelLargeBold,
        minWidth = horizontalPadding,
        leadingIconRes = actionIcon,
        iconSize = iconSize,
        iconTint = tint,
        leadingIconPadding = iconPadding ?: PaddingValues(),
        // Not installed, the plain button runs the same accelerate checks with the selected (or
        // first) server.
        onInfoClick = { info ->
            (gameWidgetState.selectedService ?: info.gameServers.firstOrNull())?.let(gameWidgetState.onAccelerateClick)
        },
    )
}

/**
 * Previews every label and colour case of the state-based AccelerateButton. All of them start from
 * a single-server, installed, idle state, and all callbacks are no-ops.
 */
@Preview(showBackground = true)
@Composable
private fun AccelerateButtonPreview() {
    val multiServerGame = Game(
        1,
        "测试游戏(多服)",
        "",
        packageId = "com.test.game.multi",
        gameServers = listOf(
            GameServer("1", "一区", ""),
            GameServer("2", "二区", "")
        )
    )
    val singleServerGame = Game(
        2,
        "测试游戏(单服)",
        "",
        packageId = "com.test.game.single",
        gameServers = listOf(GameServer("1", "官方服", ""))
    )
    val timingState = TimingState()
    val apkState = ApkState.Open(singleServerGame.packageId)

    // The unnamed false sits in the ninth slot, which is hasVirtualUpdate in the constructor order
    // that rememberGameWidgetState also uses.
    val commonState = GameWidgetState(
        game = singleServerGame,
        timingState = timingState,
        selectedService = null,
        apkState = apkState,
        isRunning = false,
        isInstalled = true,
        displayMode = GameWidgetDisplayMode.TAGS,
        actionState = GameActionState.ShowAccelerateButton,
        false,
        onGameClick = {},
        onDownloadAction = {},
        onAccelerateClick = {},
        onSelectServiceAndAccelerate = {},
        onAssistantClick = {},
    )

    NiaTheme {
        Column(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text("AccelerateButton 状态与样式展示", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(bottom = 8.dp))
            
            Text("默认样式 (单服)", style = MaterialTheme.typography.labelMedium)
            AccelerateButton(commonState, modifier = Modifier.height(32.dp))
            
            Text("加速中样式", style = MaterialTheme.typography.labelMedium)
            // isRunning = true makes the button show the accelerating text on the fourtiaryBg
            // background and hide the thunder icon. The selected server does not change the label
            // in this case.
            AccelerateButton(commonState.copy(timingState = TimingState(isRunning = true), selectedService = multiServerGame.gameServers.first(), isRunning = true), modifier = Modifier.height(32.dp))
            
            Text("多服 & 未选择区服", style = MaterialTheme.typography.labelMedium)
            val multiState = commonState.copy(game = multiServerGame)
            // Two servers and no selection: the label stays the generic accelerate text, and a tap
            // would open the server sheet instead of accelerating.
            AccelerateButton(multiState, modifier = Modifier.height(32.dp))

            Text("多服 & 已选择区服", style = MaterialTheme.typography.labelMedium)
            // With a selection on a multi-server game, the label becomes that server's region
            // name.
            AccelerateButton(multiState.copy(selectedService = multiServerGame.gameServers.first()), modifier = Modifier.height(32.dp))

            Text("未安装", style = MaterialTheme.typography.labelMedium)
            // Only isInstalled changes; apkState stays Open.
            AccelerateButton(commonState.copy(isInstalled = false), modifier = Modifier.height(32.dp))
        }
    }
}

// Renders nothing; the badge content is currently empty.
@Composable
fun FreeStatusBadge(
    freeStatus: FreeStatus,
    modifier: Modifier = Modifier,
    alpha: Float = 1f
) {
}

/**
 * Shows the server region chip followed by the timing text. If accelerateText is empty, the chip's
 * padding drops to zero and the spacer is skipped, so only the time is visible. weight(1f, fill =
 * false) lets a long region name shrink and ellipsize instead of pushing the time text off the
 * row.
 */
@Composable
private fun AcceleratingContent(
    accelerateText: String,
    vipTimeText: String,
    textStyle: TextStyle = MaterialTheme.typography.bodySmall
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = accelerateText,
            style = textStyle,
            color = MaterialTheme.colorScheme.onTertiary,
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colorScheme.tertiary)
                .padding(horizontal = if (accelerateText.isNotEmpty()) 5.dp else 0.dp, vertical = if(accelerateText.isNotEmpty()) 1.dp else 0.dp)
                .weight(1f, fill = false),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        if(accelerateText.isNotEmpty()) {
            Spacer(modifier = Modifier.width(6.dp))
        }
        Text(
            text = vipTimeText,
            style = textStyle,
            color = MaterialTheme.colorScheme.primaryContainer
        )
    }
}

/**
 * Shows download progress or an update prompt, and falls back to tags when there is nothing to
 * report. The isAccelerating flag is passed to buildGameDownloadDisplayInfo as hasVirtualUpdate;
 * GameDescription fills it from the state's hasVirtualUpdate. freeServiceIds is only forwarded to
 * TagsContent as its gameId.
 */
@Composable
private fun DownloadingContent(
    state: ApkState?,
    isAccelerating: Boolean,
    tags : List<String>,
    freeServiceIds : String,
    onDownloadClick : () -> Unit,
    onAccelerateClick : () -> Unit,
    textStyle: TextStyle = MaterialTheme.typography.bodySmall
) {
    val (downloadText, iconRes) = buildGameDownloadDisplayInfo(state, isAccelerating)
    // Empty text means an idle state (null, None, Initializing or Open) with no virtual update.
    // The early return means the clickable row and its remembered click handler are not composed
    // in that case.
    if(downloadText.isEmpty()){
        TagsContent(
            tags = tags,
            gameId = freeServiceIds,
            textStyle = textStyle
        )
        return
    }
    // The shared interaction source, together with indication = null below, makes the row
    // clickable with no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on state, the icon and both callbacks so the click target follows the latest state.
    // Whenever the update prompt is shown the tap routes to the download action, and every other
    // label routes to acceleration.
    val onClick = remember(state, iconRes, onAccelerateClick, onDownloadClick) {
        { if (iconRes == R.drawable.ic_upgrade_round) onDownloadClick() else onAccelerateClick() }
    }
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Failed states return no icon, so the paused-download text shows on its own without the
        // 4.dp gap.
        iconRes?.let { safeIconRes ->
            Icon(
                painterResource(id = safeIconRes),
                tint = MaterialTheme.colorScheme.onSecondary,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
        }

        // AutoSizeText can shrink the label down to 6.sp, so longer texts such as download speed
        // still fit on one line.
        AutoSizeText(
            text = AnnotatedString(downloadText),
            style = textStyle,
            color = MaterialTheme.colorScheme.onSecondary,
            minFontSize = 6.sp,
            fontSize = textStyle.fontSize
        )
    }
}

/**
 * Unpacks a GameWidgetState into the detailed GameActionButton by position. isInstalled lands in
 * that overload's isAccelerating slot and isRunning in isViewingCloudPhoneDetail. That overload
 * passes them by position again, so the private AccelerateButton ends up with running as
 * isAccelerating and installed as isCompact.
 */
@Composable
fun GameActionButton(
    gameWidgetState: GameWidgetState,
    modifier: Modifier = Modifier,
    onGameClick: ((IGameInfo) -> Unit)? = null
) {
    GameActionButton(
        gameWidgetState.game,
        gameWidgetState.actionState,
        gameWidgetState.apkState,
        gameWidgetState.isInstalled,
        gameWidgetState.isRunning,
        gameWidgetState.selectedService,
        gameWidgetState.onDownloadAction,
        gameWidgetState.onAccelerateClick,
        gameWidgetState.onSelectServiceAndAccelerate,
        modifier,
        onGameClick
    )
}

/**
 * Returns the existing download task of this game, or creates a new one when the game
 * can be downloaded or [must] is set.
 */
private fun IGameInfo.getDownloadTask(must: Boolean = false): IApkDownloadTask? {
    // The task is looked up by both packageId and downloadUrl. An existing task is reused, with
    // its progress, even when the game is no longer downloadable.
    val task = LDownloadManager.getApkDownloadTask(packageId, downloadUrl)
    if (task != null) {
        return task
    }
    // rememberGameWidgetState calls this without must. In that path, a game that cannot be
    // downloaded and has no existing task gets a null task, and its apkState stays null.
    if (canDownload() || must) {
        return LDownloadManager.createApkDownloadTask(
            downloadUrl,
            packageId,
            gameName,
            icon,
            versionName = latestVersion,
            extra1 = id.toString(),
            extra2 = GameType.getType(this).type,
        )
    }
    return null
}

/**
 * Key that changes whenever the apk state may reflect a changed install status,
 * so that the installed check is run again.
 */
private fun installStatusRefreshKey(apkState: ApkState?): Any? {
    // Keying on the state class, not the instance, means progress updates within one state never
    // rerun the install check. For example, while Downloading, Waiting, Stopped or Failed the key
    // stays null. When the state moves from Downloading to Open, the key changes from null to
    // ApkState.Open's class, so isInstalled and hasNewVersion are recomputed.
    return when (apkState) {
        is ApkState.None,
        is ApkState.Succeed,
        is ApkState.Open,
        is ApkState.Update,
        is ApkState.Initializing -> apkState::class

        else -> null
    }
}

/**
 * Derives everything one game row needs. It reads flows and the install scan, then passes the
 * results through resolveHasDownloadingTask, resolveHasVirtualUpdate, resolveGameActionState and
 * resolveGameWidgetDisplayMode. Each callback is remembered against the values it captures, so a
 * recomposition with the same inputs hands the same lambda instances to the row.
 */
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
    // This is not remembered, so it is re-queried on every recomposition, for example each time
    // the collected timingState changes.
    val isAccelerating = gameServiceViewModel.isAccelerating(game.id.toString(), game)
    // The task is resolved once per packageId and downloadUrl pair. A later change to canDownload
    // does not create a task until one of those two keys changes.
    val downloadTask = remember(game.packageId, game.downloadUrl) {
        game.getDownloadTask()
    }
    // Without a task, a remembered null state stands in, so every download-related value derives
    // from apkState == null.
    val apkState by (downloadTask?.stateApk()?.collectAsStateWithLifecycle()
        ?: remember { mutableStateOf<ApkState?>(null) })
    val refreshKey = installStatusRefreshKey(apkState)
    // assumeInstalled short-circuits the package scan. Otherwise the scan reruns only when the
    // package or the install refresh key changes.
    val isInstalled = remember(game.packageId, refreshKey, assumeInstalled) {
        assumeInstalled || AppScanUtils.isAppInstalled(context, game.packageId)
    }
    // The key has the form "id_SimpleClassName"; for example, a Game with id 2 gives "2_Game". Two
    // IGameInfo implementations that share an id therefore keep separate stored selections.
    val selectedServiceKey = remember(game.id, game.javaClass.simpleName) {
        buildSelectedServiceKey(game)
    }
    // The map comes from the view model flow. A missing entry gives null, and no server is treated
    // as selected.
    val selectedServer = selectedServices[selectedServiceKey]
    // Match the stored selection against the game's current server list by region.
    val selectedService = remember(selectedServer, game.gameServers) {
        game.gameServers.firstOrNull { it.regionName == selectedServer?.regionName }
    }
    val canDownload = game.canDownload()
    val hasDownloadingTask = resolveHasDownloadingTask(apkState)
    // The version comparison only runs for installed, downloadable games, and it is cached until
    // the package, the target version, those two flags or the refresh key change.
    val hasNewVersion = remember(game.packageId, game.latestVersion, canDownload, isInstalled, refreshKey) {
        canDownload && isInstalled &&
            AppScanUtils.compareIsNewVersion(context, game.packageId, game.latestVersion)
    }
    // A virtual update appears when the download task already reports Update or the installed
    // version is older. Either way, the game must still be downloadable.
    val hasVirtualUpdate = resolveHasVirtualUpdate(canDownload, apkState, hasNewVersion)
    // The row counts as accelerating only if this game is the one being accelerated and the shared
    // timer is running. A running timer for another game does not count.
    val isTiming = isAccelerating && timingState.isRunning
    val actionState = resolveGameActionState(
        hasDownloadingTask,
        isInstalled,
        canDownload,
        game.latestVersion,
        hasNewVersion,
    )
    // This path only produces ACCELERATING or DOWNLOADING. TAGS is reached only through states
    // built directly, such as in the previews.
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
    // If the caller passes no server, the game's first server is used. For a game with no servers,
    // null still reaches the view model.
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
    // The arguments are positional and must follow the constructor order: game, timing, selection,
    // apk state, running, installed, mode, action, virtual update, the five callbacks, then
    // source.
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

/**
 * The checks run in priority order. An active download task wins even for installed games, and
 * only in that case is hasNewVersion carried along. For example, an installed game that is idle
 * gets ShowAccelerateButton even when a new version exists. A game that is not installed but is
 * downloadable gets ShowDownloadButton(version, false). Anything else gets ShowNotInstalled.
 */
fun resolveGameActionState(
    hasDownloadingTask: Boolean,
    isInstalled: Boolean,
    isDownloadable: Boolean,
    targetVersion: String?,
    hasNewVersion: Boolean,
): GameActionState {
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

/**
 * True maps to ACCELERATING; every other case falls to DOWNLOADING, never to TAGS.
 */
fun resolveGameWidgetDisplayMode(isRunning: Boolean): GameWidgetDisplayMode {
    return if (isRunning) {
        GameWidgetDisplayMode.ACCELERATING
    } else {
        GameWidgetDisplayMode.DOWNLOADING
    }
}

/**
 * Null, None, Update and Open count as having no task. Waiting, Downloading, Stopped, Failed,
 * Succeed and Initializing all count as an active task.
 */
fun resolveHasDownloadingTask(apkState: ApkState?): Boolean {
    return apkState != null && apkState !is ApkState.None && apkState !is ApkState.Update && apkState !is ApkState.Open
}

/**
 * When isDownloadable is false the result is false, whatever the apk state or version check say.
 */
fun resolveHasVirtualUpdate(
    isDownloadable: Boolean,
    apkState: ApkState?,
    hasNewVersion: Boolean,
): Boolean {
    return isDownloadable && (apkState is ApkState.Update || hasNewVersion)
}

/**
 * All three conditions must hold: the apk state belongs to this package, it is an Update, and the
 * action state carries isNewVersion == true. A null isNewVersion counts as false.
 */
fun shouldShowAccelerateButtonForUpdate(
    actionState: GameActionState.ShowDownloadButton,
    apkState: ApkState?,
    packageId: String,
): Boolean {
    return apkState?.packageName == packageId &&
        actionState.isNewVersion == true &&
        apkState is ApkState.Update
}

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
    // Both accelerate branches render nothing for a game with an empty server list, so no button
    // appears in that case.
    when (actionState) {
        is GameActionState.ShowAccelerateButton -> {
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
            // An update-ready state for this package shows the accelerate button in place of the
            // download button.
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
                // With no apk state, a None state for this package is used, so DownloadButton
                // always gets a state to show. The button is labelled with the target version, and
                // a fixed 66.dp width is added to the caller's modifier.
                DownloadButton(
                    state = apkState ?: ApkState.None(packageName = game.packageId),
                    label = actionState.targetVersion,
                    config = DownloadButtonDefaults.compact(),
                    shape = LDRoundedParallelogramShape,
                    modifier = modifier.width(66.dp),
                    onAction = { onDownloadAction() },
                )
            }
        }

        is GameActionState.ShowNotInstalled -> {
            // A game that is not installed reaches the plain accelerate style, whose only click
            // path is onInfoClick, so onGameClick handles the tap here.
            if (game.gameServers.isNotEmpty()) {
                AccelerateButton(
                    game,
                    selectedService,
                    isViewingCloudPhoneDetail,
                    isAccelerating,
                    onAccelerateClick,
                    onSelectServiceAndAccelerate,
                    modifier,
                    onInfoClick = onGameClick,
                )
            }
        }
    }
}

/**
 * isCompact selects one of two variants. The plain variant shows a fixed italic label, and a tap
 * only calls onInfoClick, so it does nothing when that is null. The compact variant picks its
 * label and background from the accelerating and server state, routes taps through
 * handleAccelerateClick, and owns the server-selection sheet.
 */
@Composable
private fun AccelerateButton(
    info: IGameInfo,
    server: GameServer?,
    isAccelerating: Boolean,
    isCompact: Boolean,
    onServerSelected: (GameServer) -> Unit,
    onServerPicked: (GameServer) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = LDRoundedParallelogramShape,
    style: TextStyle = MaterialTheme.typographyExtend.labelLargeBold,
    minWidth: Dp = 20.dp,
    leadingIconRes: Int? = R.drawable.ic_thunder,
    iconSize: Dp = 16.dp,
    iconTint: Color = Color.White,
    leadingIconPadding: PaddingValues = PaddingValues(start = 2.dp),
    onInfoClick: ((IGameInfo) -> Unit)? = null
) {
    // 传统按钮样式
    if (!isCompact) {
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
        )
        val textColor = MaterialTheme.colorScheme.inverseOnSurface
        val accelerateButtonText = "加速 "
        val contentPadding = PaddingValues(start = 12.dp, end = 12.dp)
        val leadingIcon = leadingIconRes?.let {
            @Composable {
                Icon(
                    painter = painterResource(it),
                    modifier = Modifier.size(iconSize),
                    tint = iconTint,
                    contentDescription = null
                )
            }
        }
        // The lambda is remembered against onInfoClick and info, so a new game or callback
        // replaces it.
        val onClickButtonAction: () -> Unit = remember(onInfoClick, info) {
            {
                onInfoClick?.invoke(info)
            }
        }
        val niaButtonContent = @Composable {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                AutoSizeText(
                    text = AnnotatedString(accelerateButtonText),
                    modifier = Modifier
                        .weight(1f, fill = false),
                    style = style,
                    color = textColor,
                    fontStyle = FontStyle.Italic,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        NiaButton(
            onClick = onClickButtonAction,
            modifier = modifier,
            shape = shape,
            colors = buttonColors,
            leadingIcon = leadingIcon,
            content = niaButtonContent,
            contentPadding = contentPadding,
            leadingIconPadding = leadingIconPadding
        )
    } else {
        // The sheet flag is local to this button instance. It is shared with
        // AccelerateButtonContent and with the click, select and dismiss handlers below, which all
        // read or write the same MutableState.
        val showBottomSheetState = remember {
            mutableStateOf(false)
        }
        // 根据不同状态显示不同的按钮文字和背景色
        val hasMultipleServers = info.gameServers.size > 1
        val accelerateText = stringResource(R.string.game_list_accelerate_button)
        val acceleratingText = stringResource(R.string.game_list_accelerating)
        // For example, while accelerating the label is always the accelerating text. With two
        // servers and a selected region the label is that region's name. With one server, or no
        // selection, the label is the generic accelerate text even if a server is selected.
        val buttonText = when {
            isAccelerating -> acceleratingText
            hasMultipleServers && server != null -> server.regionName
            else -> accelerateText
        }
        val backgroundColor = when {
            isAccelerating -> MaterialTheme.colorSchemeExtend.fourtiaryBg
            else -> MaterialTheme.colorScheme.primary
        }
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
        )
        val contentPadding = PaddingValues(start = 12.dp, end = 12.dp)
        // The leading icon is dropped while accelerating, so the label has the button to itself in
        // that state.
        val leadingIcon = leadingIconRes?.takeIf { !isAccelerating }?.let {
            @Composable {
                Icon(
                    painter = painterResource(it),
                    modifier = Modifier.size(iconSize),
                    tint = iconTint,
                    contentDescription = null
                )
            }
        }
        // Every value the handler reads is a key, so a tap always sees the current server and
        // accelerating state rather than values captured earlier.
        val showBottomSheetAction =
            remember(isAccelerating, onServerSelected, server, hasMultipleServers, info, onServerPicked) {
                {
                    handleAccelerateClick(
                        isAccelerating = isAccelerating,
                        onServerSelected = onServerSelected,
                        server = server,
                        hasMultipleServers = hasMultipleServers,
                        onServerPicked = onServerPicked,
                        info = info,
                        state = showBottomSheetState
                    )
                }
            }
        val niaButtonContent = @Composable {
            AccelerateButtonContent(
                buttonText = buttonText,
                isRunning = isAccelerating,
                hasMultipleServices = hasMultipleServers,
                textStyle = style,
                endingIconSize = minWidth,
                showServiceBottomSheet = showBottomSheetState
            )
        }
        NiaButton(
            onClick = showBottomSheetAction,
            modifier = modifier,
            shape = shape,
            colors = buttonColors,
            leadingIcon = leadingIcon,
            content = niaButtonContent,
            contentPadding = contentPadding,
            leadingIconPadding = leadingIconPadding,
        )
        // The sheet is in the composition only while the flag is true. Choosing a server and
        // dismissing the sheet both clear the flag, which removes the sheet on the next
        // recomposition.
        if (isSheetVisible(state = showBottomSheetState)) {
            GameServiceBottomSheet(
                game = info,
                gameServices = info.gameServers,
                selectedService = server,
                onServiceSelected = remember(onServerPicked, onServerSelected) {
                    {
                        handleServerSelection(it, onServerPicked, onServerSelected, showBottomSheetState)
                    }
                },
                onDismiss = remember {
                    {
                        closeBottomSheet(showBottomSheetState)
                    }
                }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun GameActionButtonPreview() {
    NiaTheme { }
}

/**
 * Lays out assistants three per row. Five assistants, for example, give rows of 3 and 2. Every box
 * in a row has weight 1f, so the two items in the last row each take half the width. An empty list
 * returns before any Column is emitted.
 */
@Composable
private fun GameAssistantEntryBar(
    list: ImmutableList<GameAssistant>,
    onAssistantClick: (GameAssistant) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Assistants are laid out three per row.
    val content = remember(list) { list.chunked(3) }
    if (content.isEmpty()) return
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        content.forEach { content -> GameAssistantEntryRow(content, onAssistantClick) }
    }
}

/**
 * Each assistant gets an equal share of a 32.dp-high tinted strip, with centred single-line text.
 * A null title shows as empty text.
 */
@Composable
private fun GameAssistantEntryRow(
    list: List<GameAssistant>,
    onAssistantClick: (GameAssistant) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(Color(0x0D16D998), RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        list.forEachIndexed { index, assistant ->
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onAssistantClick(assistant) }),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 8.dp)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    text = assistant.title ?: "",
                    style = MaterialTheme.typographyExtend.titleSmallSmall,
                    color = Color(0xFF16D998),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // Dividers are placed only between items, so a row of n items has n - 1 dividers.
            if (index < list.lastIndex) {
                VerticalDivider(
                    modifier = Modifier.height(8.dp), thickness = 1.dp, color = Color(0x7316D998)
                )
            }
        }
    }
}

/**
 * Dispatches on displayMode. ACCELERATING shows the region and timer, DOWNLOADING shows the
 * download status or falls back to tags, and TAGS shows tags only. In the DOWNLOADING case,
 * onGameClick becomes the tap action for every status label except the update prompt, which calls
 * onDownloadAction instead.
 */
@Composable
fun GameDescription(
    displayMode: GameWidgetDisplayMode,
    server: GameServer?,
    gameServers: List<GameServer>,
    timingText: String,
    state: ApkState?,
    showDownloadAction: Boolean,
    tags: List<String>,
    gameId: String,
    onGameClick: () -> Unit,
    onDownloadAction: () -> Unit,
    style: TextStyle = MaterialTheme.typography.bodySmall,
) {
    when (displayMode) {
        GameWidgetDisplayMode.ACCELERATING -> AcceleratingContent(
            accelerateText = buildAcceleratingServerText(server, gameServers),
            vipTimeText = timingText,
            textStyle = style
        )

        GameWidgetDisplayMode.DOWNLOADING -> DownloadingContent(
            state = state,
            isAccelerating = showDownloadAction,
            tags = tags,
            freeServiceIds = gameId,
            onAccelerateClick = onGameClick,
            onDownloadClick = onDownloadAction,
            textStyle = style
        )

        GameWidgetDisplayMode.TAGS -> TagsContent(tags = tags, gameId = gameId, textStyle = style)
    }
}

@Composable
fun GameItem(
    // 状态
    gameWidgetState: GameWidgetState,
    // 外观配置
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(15.dp),
    contentPadding: PaddingValues = PaddingValues(10.dp),
    containerShape: Shape = RoundedCornerShape(10.dp),
    globalScale: Float = 1f,
    // 辅助工具配置
    showAssistants: Boolean = false,
    assistants: List<GameAssistant> = emptyList(),
    // 内部字体配置
    titleTextStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    descriptionTextStyle: TextStyle = MaterialTheme.typography.bodySmall,
    // 点击回调（非空时覆盖 State 中的默认点击）
    onItemClick: ((IGameInfo) -> Unit)? = null
) {
    // The rest of the row reads the game only through this state.
    val gameInfo = gameWidgetState.game

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(containerShape)
            .clickable {
                // 优先使用传入的回调，否则使用 State 中的默认回调
                if (onItemClick != null) onItemClick(gameInfo)
                else gameWidgetState.onGameClick()
            }
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row height is capped at 60.dp. The icon fills that height with a 1:1 aspect ratio,
        // so it is square and at most 60.dp per side.
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(max = 60.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icon Area
            Box(contentAlignment = Alignment.TopStart) {
                LdAsyncImage(
                    imageUrl = gameInfo.icon,
                    cropType = ImageCropType.AVATAR,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .clip(shape),
                    contentDescription = gameInfo.gameName,
                )
                // The badge offset is divided by globalScale. At globalScale 0.5 the offset
                // becomes 8.dp right and 8.dp up, and alpha receives the same scale value.
                FreeStatusBadge(
                    freeStatus = gameInfo.freeStatus,
                    modifier = Modifier
                        .offset(x = 4.dp / globalScale, y = (-4).dp / globalScale)
                        .align(Alignment.TopEnd),
                    alpha = globalScale
                )
            }

            // A Spacer with start padding only works as a fixed 12.dp horizontal gap.
            Spacer(modifier = Modifier.padding(start = 12.dp))

            // Info Area
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = gameInfo.gameName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = titleTextStyle,
                    color = MaterialTheme.colorScheme.onSurface
                )

                // The description reads the timer text and apk state from the state.
                // showDownloadAction is filled from hasVirtualUpdate, which decides whether idle
                // apk states still show an update prompt.
                GameDescription(
                    displayMode = gameWidgetState.displayMode,
                    server = gameWidgetState.selectedService,
                    gameServers = gameInfo.gameServers,
                    timingText = gameWidgetState.timingState.formattedTime,
                    state = gameWidgetState.apkState,
                    showDownloadAction = gameWidgetState.hasVirtualUpdate,
                    tags = gameInfo.tags,
                    gameId = gameInfo.id.toString(),
                    onGameClick = gameWidgetState.onGameClick,
                    onDownloadAction = gameWidgetState.onDownloadAction,
                    style = descriptionTextStyle
                )
            }

            // 8.dp gap before the action button. That button receives the installed flag as
            // isAccelerating and the running flag as isViewingCloudPhoneDetail. Through the
            // forwarding, these become the compact choice and the accelerating look. The button is
            // 32.dp tall and at most half the row width.
            Spacer(modifier = Modifier.width(8.dp))

            // Button Area
            GameActionButton(
                game = gameInfo,
                actionState = gameWidgetState.actionState,
                apkState = gameWidgetState.apkState,
                isAccelerating = gameWidgetState.isInstalled,
                isViewingCloudPhoneDetail = gameWidgetState.isRunning,
                selectedService = gameWidgetState.selectedService,
                onDownloadAction = gameWidgetState.onDownloadAction,
                onAccelerateClick = gameWidgetState.onAccelerateClick,
                onSelectServiceAndAccelerate = gameWidgetState.onSelectServiceAndAccelerate,
                modifier = Modifier
                    .height(32.dp)
                    .maxWidthFraction(0.5f),
                onGameClick = { gameWidgetState.onGameClick() }
            )
        }

        // Assistants appear only when the caller both supplies some and sets showAssistants. The
        // list is converted to an ImmutableList for the bar's parameter.
        if (assistants.isNotEmpty() && showAssistants) {
            Spacer(modifier = Modifier.height(10.dp))
            GameAssistantEntryBar(
                list = assistants.toImmutableList(),
                onAssistantClick = gameWidgetState.onAssistantClick
            )
        }
    }
}

/**
 * The accelerating preview shows the first server's region chip and the timer text, along with the
 * compact accelerating button.
 */
@Preview(name = "GameItem - Accelerating State", showBackground = true)
@Composable
private fun GameItemPreview_Accelerating() {
    val testTags = listOf("MOBA", "竞技", "多人在线")
    val testServers = listOf(
        GameServer("1", "微信一区", ""),
        GameServer("2", "QQ二区", "")
    )
    val testAssistants  =    listOf(
        GameAssistant(0, "activity", "官方活动", 0, ""),
        GameAssistant(1, "gift", "超级大礼包", 0, ""),
        GameAssistant(1, "steam", "steam账国)超长标题", 0, ""),
        GameAssistant(1, "download-guide", "下载指南", 0, ""),
        GameAssistant(1, "recharge", "三方充值", 0, ""),
    )
    val recommendedGame = Game(
        2,
        "王者荣耀",
        "",
        gameServers = testServers,
        gameAssistants = testAssistants,
        tags = testTags
    )

    val previewState = GameWidgetState(
        recommendedGame,
        TimingState(true),
        recommendedGame.gameServers.first(),
        ApkState.Open(recommendedGame.packageId),
        true,
        true,
        GameWidgetDisplayMode.ACCELERATING, // 加速状态
        GameActionState.ShowAccelerateButton,
        false,
        {},
        {},
        { server -> },
        {},
        {},
    )
    NiaTheme {
        GameItem(gameWidgetState = previewState)
    }
}

/**
 * In the download preview the game is not installed and has a None apk state. The description
 * shows tags, and the action area is a download button labelled with version 1.0.0.
 */
@Preview(name = "GameItem - Download State", showBackground = true)
@Composable
private fun GameItemPreview_Download() {
    val testTags = listOf("动作", "RPG", "网游")
    val testServers = listOf(GameServer("1", "官方服", ""))
    val recommendedGame = Game(
        2,
        "地下城与勇士：起源",
        "",
        packageId = "com.tencent.dnf",
        gameServers = testServers,
        tags = testTags, downloadUrl = "test_url"
    )

    val previewState = GameWidgetState(
        recommendedGame,
        TimingState(),
        null,
        ApkState.None(recommendedGame.packageId),
        false,
        false,
        GameWidgetDisplayMode.TAGS,
        GameActionState.ShowDownloadButton("1.0.0", false),
        false,
        {},
        {},
        { server -> },
        {},
        {},
    )
    NiaTheme {
        GameItem(gameWidgetState = previewState)
    }
}

@Composable
private fun GameItemSingleServicePreview() {
    NiaTheme {
    }
}


@Composable
internal fun GameTag(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodySmall,
    color: Color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
) {
    // Draws one tag as centred text in the given style and colour.
    Text(text=text,
        modifier=modifier,
        color=color,
        textAlign=TextAlign.Center,
        style=style
    )
}

/**
 * The fallback runs selected region, then first server's region, then empty. An empty result makes
 * AcceleratingContent show only the timer.
 */
private fun buildAcceleratingServerText(selectedService: GameServer?, gameServers: List<GameServer>): String {
    return selectedService?.regionName ?: gameServers.firstOrNull()?.regionName ?: ""
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GameTagsRow(
    tags: List<String>,
    gameId: String,
    modifier: Modifier = Modifier,
    tagTextStyle: TextStyle = MaterialTheme.typography.labelMedium,
    tagContentColor: Color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2,
    tagBorderColor: Color = MaterialTheme.colorSchemeExtend.divider,
) {
    // 使用remember缓存take结果，避免每次重组都重复计算
    val displayTags = remember(tags, gameId) { tags.take(3) }
    // Only the first three tags are rendered. maxLines = 1 keeps them on one line, so a tag that
    // does not fit on that line is not shown. gameId is used only as a remember key.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalArrangement = Arrangement.Center,
        maxLines = 1
    ) {
        // 渲染标签列表，标签之间以分隔线隔开
        displayTags.forEachIndexed { index, tag ->
            if (index > 0) {
                // Dividers precede every tag except the first, so three tags get two dividers.
                VerticalDivider(
                    modifier = Modifier.height(8.dp),
                    color = tagBorderColor
                )
            }
            GameTag(tag, Modifier, tagTextStyle, tagContentColor)
        }
    }
}

@Composable
private fun TagsContent(
    tags: List<String>,
    gameId: String,
    textStyle: TextStyle = MaterialTheme.typography.bodySmall,
) {
    // An empty tag list renders nothing and takes no space.
    if (tags.isNotEmpty()) {
        GameTagsRow(
            tags = tags,
            gameId = gameId,
            modifier = Modifier.fillMaxWidth(),
            tagTextStyle = textStyle
        )
    }
}

/**
 * 根据下载状态生成描述文字及图标
 */
fun buildGameDownloadDisplayInfo(apkState: ApkState?, hasVirtualUpdate: Boolean): Pair<String, Int?> {
    // With a virtual update, idle states (None, Initializing, Open or null) fall to the else
    // branch and show the update prompt instead of empty text. For example, an installed game with
    // apk state Open and a newer version available gets the prompt with ic_upgrade_round, and
    // DownloadingContent sends that tap to the download action.
    if (hasVirtualUpdate) {
        return when (apkState) {
            is ApkState.Downloading -> "下载中（${apkState.progress.downloadSpeedStr()}）" to R.drawable.ic_download
            is ApkState.Failed -> "暂停下载（${apkState.progress.percentStr()}）" to null
            is ApkState.Stopped -> "暂停下载（${apkState.progress.percentStr()}）" to R.drawable.ic_download_pause
            is ApkState.Succeed -> "下载完成，请安装" to R.drawable.ic_download
            is ApkState.Update -> "新版本，点击更新" to R.drawable.ic_upgrade_round
            is ApkState.Waiting -> "等待下载中" to R.drawable.ic_download
            else -> "新版本，点击更新" to R.drawable.ic_upgrade_round
        }
    }
    // Without a virtual update, the when is exhaustive over every state, so adding a new ApkState
    // subtype requires a new branch here. Idle states map to empty text, which makes
    // DownloadingContent show tags.
    return when (apkState) {
        is ApkState.Downloading -> "下载中（${apkState.progress.downloadSpeedStr()}）" to R.drawable.ic_download
        is ApkState.Failed -> "暂停下载（${apkState.progress.percentStr()}）" to null
        is ApkState.Initializing, is ApkState.None, is ApkState.Open -> "" to null
        is ApkState.Stopped -> "暂停下载（${apkState.progress.percentStr()}）" to R.drawable.ic_download_pause
        is ApkState.Succeed -> "下载完成，请安装" to R.drawable.ic_download
        is ApkState.Update -> "新版本，点击更新" to R.drawable.ic_upgrade_round
        is ApkState.Waiting -> "等待下载中" to R.drawable.ic_download
        null -> "" to null
    }
}

private fun buildSelectedServiceKey(game: IGameInfo): String {
    return "${game.id}_${game.javaClass.simpleName}"
}

// ==================== Preview ====================

@Preview(showBackground = true)
@Composable
private fun GameTagsRowPreview() {
    // Five tags are passed, but GameTagsRow renders at most the first three.
    NiaTheme {
        GameTagsRow(
            tags = listOf("策略", "SLG", "卡牌", "回合制", "历史题材"),
            gameId = "preview_game",
        )
    }
}


/**
 * 点击加速按钮：多区服且未选区服（且未在加速）时打开区服选择，否则用已选区服（或第一个区服）加速
 */
private fun handleAccelerateClick(
    isAccelerating: Boolean,
    onServerSelected: (GameServer) -> Unit,
    server: GameServer?,
    hasMultipleServers: Boolean,
    onServerPicked: (GameServer) -> Unit,
    info: IGameInfo,
    state: MutableState<Boolean>,
) {
    // While accelerating, a multi-server game with no selection skips the sheet and accelerates
    // with its first server. A game with no servers and no selection does nothing.
    if (!isAccelerating && hasMultipleServers && server == null) {
        state.value = true
        return
    }
    (server ?: info.gameServers.firstOrNull())?.let(onServerSelected)
}

/**
 * 区服选择抽屉中选中一项：关闭抽屉，记下所选区服并以它加速
 */
private fun handleServerSelection(
    selected: GameServer,
    onServerPicked: (GameServer) -> Unit,
    onServerSelected: (GameServer) -> Unit,
    state: MutableState<Boolean>,
) {
    // In AccelerateButton, onServerPicked is the state's select-service callback and
    // onServerSelected is its accelerate callback. The chosen server is therefore stored before
    // acceleration starts with it.
    closeBottomSheet(state)
    onServerPicked(selected)
    onServerSelected(selected)
}

private fun isSheetVisible(state: MutableState<Boolean>): Boolean = state.value

private fun closeBottomSheet(state: MutableState<Boolean>) {
    state.value = false
}
