/*
 * Renders the bottom action bar of the game detail screen. It shows a download button or an
 * accelerate button, with an optional cloud-game button placed before it. BottomActionButtons
 * looks up or creates the game's download task and observes its ApkState. It combines that state
 * with the AppScanUtils install and version checks to decide which button to show. isApkActive
 * turns the observed state into a flag, so the download button stays visible while a task is
 * waiting, running, stopped, failed or finished. GameDownloadButton creates its own task in a
 * LaunchedEffect and sends each click to start or install, depending on the current state.
 */
package com.ld.acc.game.ui.gamedetail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.AccelerateButton
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.base.ui.VirtualGameActionButton
import com.ld.acc.base.ui.VirtualGameButtonStyle
import com.ld.acc.base.ui.rememberGameWidgetState
import com.ld.acc.base.ui.rememberVirtualGameWidgetState
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.VirtualGame
import com.ld.acc.core.data.module.toGame
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.advancedShadow
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.typographyExtend
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.ui.DownloadButton
import com.ld.ldownload.ui.DownloadButtonDefaults

/**
 * 底部操作按钮区域
 *
 * 包含云机按钮，以及下载按钮或加速按钮。
 * - 游戏可下载，且未安装、有新版本或下载进行中时显示下载按钮，否则显示加速按钮
 * - 游戏支持云机加速时显示云机按钮
 *
 * @param recommModuleId 推荐位模块 ID
 * @param recommModuleName 推荐位模块名称
 */
@Composable
fun BottomActionButtons(
    gameDetail: GameDetail,
    gameServiceViewModel: GameServiceSelectionViewModel,
    onAccelerateClick: (GameServer, String?) -> Unit,
    modifier: Modifier = Modifier,
    recommModuleId: String? = null,
    recommModuleName: String? = null,
    preAccelerateCheck: (() -> Boolean)? = null,
) {
    val context = LocalContext.current
    val game = gameDetail.toGame()
    // The lookup is keyed on packageId and downloadUrl, so it reruns only when either of them
    // changes. An existing task from LDownloadManager is reused. Otherwise a new task is created
    // only if the game can be downloaded, and for a game that cannot be downloaded the task stays
    // null. Here the task is used only to observe state; GameDownloadButton gets its own task.
    val downloadTask = remember(gameDetail.packageId, gameDetail.downloadUrl) {
        LDownloadManager.getApkDownloadTask(gameDetail.packageId, gameDetail.downloadUrl)
            ?: if (gameDetail.canDownload()) {
                LDownloadManager.createApkDownloadTask(
                    gameDetail.downloadUrl,
                    gameDetail.packageId,
                    gameDetail.gameName,
                    gameDetail.icon,
                    versionName = gameDetail.latestVersion,
                    extra1 = gameDetail.id.toString(),
                )
            } else {
                null
            }
    }
    // When there is no task, a remembered state holding null is used instead. This way apkState is
    // always a State<ApkState?>, and the checks below see no download activity.
    val apkState = downloadTask?.stateApk()?.collectAsState() ?: remember { mutableStateOf(null) }
    val currentApkState: ApkState? = apkState.value

    // 应用是否已安装
    val isAppInstalled = remember(currentApkState) {
        // The check is keyed on the observed ApkState, so it reruns whenever the download state
        // changes. It does not rerun when the package is installed or removed while that state
        // stays the same.
        AppScanUtils.isAppInstalled(context, gameDetail.packageId)
    }

    // 是否有新版本
    val hasNewVersion = remember(isAppInstalled, currentApkState) {
        // The version comparison runs only for installed apps. An app that is not installed is
        // never reported as having a new version, because being not installed already selects the
        // download button.
        if (isAppInstalled) {
            AppScanUtils.compareIsNewVersion(context, gameDetail.packageId, gameDetail.latestVersion)
        } else {
            false
        }
    }

    // 下载是否已激活
    val isDownloadActive by remember { derivedStateOf { isApkActive(apkState) } }

    // 游戏是否可下载
    val showDownloadButton = gameDetail.canDownload()

    // 是否支持云机加速
    val cloudGameEnabled = gameDetail.isCloudGameSupport()
    val hasGameServers = gameDetail.gameServers.isNotEmpty()

    // A white rectangular card with zero elevation. The shadow has a negative Y offset, which
    // draws a faint edge above the bar instead of below it.
    Card(
        modifier = modifier
            .background(Color.White)
            .advancedShadow(
                alpha = 0.07f,
                offsetY = (-1).dp,
            ),
        shape = RectangleShape,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(0.dp),
    ) {
        // At most two children are emitted here, and each has weight 1f. When the cloud button is
        // present, the two buttons share the row width equally; otherwise the single button fills
        // the row.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            maxItemsInEachRow = 3,
        ) {
            // The cloud-game button depends only on cloud support. It appears next to whichever
            // button, download or accelerate, is chosen below.
            if (cloudGameEnabled) {
                val virtualGameState = rememberVirtualGameWidgetState(
                    game = VirtualGame(game),
                    gameServiceViewModel = gameServiceViewModel,
                    source = "GameDetail",
                    sourceDetail = recommModuleId,
                    sourceExtra = recommModuleName,
                    onBeforeAccelerate = preAccelerateCheck,
                )
                VirtualGameActionButton(
                    state = virtualGameState,
                    style = VirtualGameButtonStyle.Loose,
                    modifier = Modifier
                        .weight(1f)
                        .height(42.dp),
                )
            }
            // The download button is shown when the game can be downloaded and at least one of
            // these holds: the app is not installed, a newer version exists, or the task state
            // counts as active in isApkActive. Example: an installed game with no new version and
            // a null state gets the accelerate button. The same game in the Succeed state keeps
            // the download button. A game that cannot be downloaded always gets the accelerate
            // button.
            if (showDownloadButton && (!isAppInstalled || hasNewVersion || isDownloadActive)) {
                GameDownloadButton(
                    packageName = gameDetail.packageId,
                    gameDetail = gameDetail,
                    modifier = Modifier
                        .weight(1f)
                        .height(42.dp),
                    recommModuleId = recommModuleId,
                    recommModuleName = recommModuleName,
                    hasNewVersion = hasNewVersion,
                )
            } else {
                // Uses the same "GameDetail" source and the same recommendation module values as
                // the cloud button, passed as detailPosition and detailExtra.
                val accelerateState = rememberGameWidgetState(
                    game = game,
                    gameServiceViewModel = gameServiceViewModel,
                    source = "GameDetail",
                    detailPosition = recommModuleId,
                    detailExtra = recommModuleName,
                )
                AccelerateButton(
                    gameWidgetState = accelerateState,
                    modifier = Modifier
                        .weight(1f)
                        .height(42.dp),
                    shape = LDRoundedParallelogramShape,
                    style = MaterialTheme.typographyExtend.labelLargeLarge.copy(
                        fontWeight = FontWeight.SemiBold,
                    ),
                    iconSize = 26.dp,
                    actionIcon = R.drawable.ic_thunder,
                    horizontalPadding = 20.dp,
                )
            }
        }
    }
}

/**
 * 判断下载任务是否处于激活状态
 */
private fun isApkActive(apkState: State<ApkState?>): Boolean =
    apkState.value is ApkState.Waiting ||
        apkState.value is ApkState.Downloading ||
        apkState.value is ApkState.Stopped ||
        apkState.value is ApkState.Failed ||
        apkState.value is ApkState.Succeed

/**
 * 游戏下载按钮
 *
 * 管理下载任务生命周期和状态显示。
 * 游戏可下载时创建下载任务并渲染；下载成功后点击安装，其余状态点击开始下载。
 *
 * @param packageName Android 包名，用作 LaunchedEffect 的 key
 * @param gameDetail 游戏详情数据
 * @param modifier 修饰符
 * @param recommModuleId 推荐位模块 ID
 * @param recommModuleName 推荐位模块名称
 * @param hasNewVersion 已安装且有新版本时 true，使用升级专用样式
 */
@Composable
private fun GameDownloadButton(
    packageName: String,
    gameDetail: GameDetail,
    modifier: Modifier = Modifier,
    recommModuleId: String? = null,
    recommModuleName: String? = null,
    hasNewVersion: Boolean? = null,
) {
    // Starts as null, so nothing is drawn until the LaunchedEffect below assigns a task. If the
    // game cannot be downloaded, the value stays null and the button never appears.
    val downloadTaskState = remember {
        mutableStateOf<IApkDownloadTask?>(null)
    }
    // Keyed on packageName only. If downloadUrl or latestVersion changes for the same package, no
    // new task is created here.
    LaunchedEffect(packageName) {
        if (gameDetail.canDownload()) {
            downloadTaskState.value = LDownloadManager.createApkDownloadTask(
                gameDetail.downloadUrl,
                packageName,
                gameDetail.gameName,
                gameDetail.icon,
                versionName = gameDetail.latestVersion,
                extra1 = gameDetail.id.toString(),
            )
        }
    }
    val downloadTask = downloadTaskState.value
    if (downloadTask != null) {
        // Collects the task's state flow, so the button redraws on every state change.
        val apkState = downloadTask.stateApk().collectAsState()
        // A click in the Succeed state installs the package. A click in any other state, including
        // Downloading and Waiting, calls start.
        DownloadButton(
            state = apkState.value,
            label = gameDetail.latestVersion,
            onAction = { state ->
                when (state) {
                    is ApkState.Update -> downloadTask.start()
                    is ApkState.Downloading -> downloadTask.start()
                    is ApkState.Stopped -> downloadTask.start()
                    is ApkState.Failed -> downloadTask.start()
                    is ApkState.Succeed -> downloadTask.install()
                    is ApkState.Waiting -> downloadTask.start()
                    else -> downloadTask.start()
                }
            },
            modifier = modifier,
            shape = LDRoundedParallelogramShape,
            config = if (hasNewVersion == true) {
                // The upgrade style applies only when hasNewVersion is exactly true; false and
                // null both use the relaxed style.
                DownloadButtonDefaults.relaxedUpgrade()
            } else {
                DownloadButtonDefaults.relaxed()
            },
        )
    }
}
