/*
 * Shows a version-update dialog whose button downloads, installs or opens a device app store,
 * depending on the state of an APK download task. VersionUpdateDialog looks up or creates a
 * download task for the update's URL and collects its ApkState stream. It passes the task and the
 * current state down through VersionUpdateContent and WhiteContentSection to UpdateButton, which
 * picks the button's look and tap action from that state. The same state also drives dialog-level
 * side effects: entering Succeed starts installation, and entering Failed shows a toast. A forced
 * update blocks every dismiss path and hides the close button, while the release notes arrive as
 * HTML and are shown as plain, scrollable text.
 */
package com.ld.acc.base.ui.dialog

import android.text.Html
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ld.acc.base.util.ChannelStoreUpdateUtils
import com.ld.acc.core.compose.RememberStateChange
import com.ld.acc.core.util.ApkInstallUtils
import com.ld.acc.core.util.AppVersionUtils
import com.ld.acc.core.util.EmulatorUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.AppIconButton
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.component.shape.RoundedParallelogramShape
import com.ld.acc.ui.component.shape.getLDRoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.acc.ui.theme.typographyExtend
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.LDownloadManager

/**
 * 滚动内容区域
 */
@Composable
private fun ContentScrollArea(
    text: String,
    modifier: Modifier = Modifier,
    ) {
    // One scroll state is shared by the scrolling column and the two derived flags below, so the
    // fade overlay reacts to the same position the user scrolls.
    val scrollState = rememberScrollState()
    
    // 计算是否可以滚动和是否到达底部
    val canScroll by remember {
        // maxValue is how far the content overflows the viewport in pixels, so 0 means the text
        // fits and no fade is needed.
        derivedStateOf { scrollState.maxValue > 0 }
    }
    val isAtBottom by remember {
        // Example: 600 px of text in a 400 px area gives maxValue 200, so the fade stays visible
        // until value reaches 200; when the text fits, both values are 0 and this is true.
        derivedStateOf { scrollState.value >= scrollState.maxValue }
    }
    
    // A Box stacks its children, so the gradient declared after the Column is drawn on top of the
    // text's lower edge.
    Box(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keyed on text, so the HTML is parsed again only when the description changes, not on
            // every scroll-driven recomposition.
            val processedText = remember(text) {
                // toString keeps only the characters of the parsed Spanned, so tags become line
                // breaks and spacing while styling such as bold or links is dropped.
                Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString()
            }
            Text(
                text = processedText,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xE6000000),
                fontSize = 12.sp,
                lineHeight = 20.sp
            )
        }
        
        // 渐变遮罩 - 只在有滚动内容且未到底部时显示
        if (canScroll && !isAtBottom) {
            // Shown only while there is more text below, which hints that the notes continue; it
            // is pinned to the bottom edge of the Box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.White.copy(alpha = 0.8f),
                                Color.White
                            ),
                            startY = 0f,
                            endY = 100f
                        )
                    )
            )
        }
    }
}

/**
 * 上部装饰区域
 */
@Composable
private fun TopDecorSection(
    logoPainter: Painter,
    title: String,
    version: String,
    modifier: Modifier = Modifier,
    ) {
    // Caps the header at 120 dp so the white content card, which WhiteContentSection offsets by 82
    // dp, sits close below it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 120.dp)
    ) {
        // 左侧标题和版本信息
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 26.dp, top = 12.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth(0.6f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = Color.Black.copy(alpha = 0.9f),
                fontSize = 22.sp,
                fontWeight = FontWeight.W900,
                textAlign = TextAlign.Start,
                lineHeight = 22.sp
            )
            // The negative offset pulls the decoration up by 2 dp so it sits tight under the
            // title.
            Image(
                painter = painterResource(R.drawable.ic_bg_announce_decor),
                modifier = Modifier.offset(y = (-2).dp),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Version badge: a yellow parallelogram with padding around the version text.
            Box(
                modifier = Modifier
                    .background(
                        color = Color(0xFFF3FF0E),
                        shape = RoundedParallelogramShape(8f, false, false, 0.25f,0.25f,0.25f,0.25f)
                    )
                    .padding(horizontal = 6.dp, vertical = 4.dp)
            ) {
                // The version is prefixed with V, so versionName 1.2.0 shows as V1.2.0.
                Text(
                    text = "V$version",
                    color = Color.Black.copy(alpha = 0.9f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

/**
 * 升级按钮
 */
@Composable
private fun UpdateButton(
    task: IApkDownloadTask?,
    downloadState: ApkState?,
    isForceUpdate: Boolean,
    onUpdateClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // The context is read during composition because the store launch inside the click lambda
    // needs it, and a composition local can't be read from a callback.
    val context = LocalContext.current
    // Default routing: a forced update always downloads in the app; on a real OPPO or Vivo device
    // the vendor store is tried first; everything else downloads directly. When task is null, only
    // the store path does anything.
    val updateClickAction: () -> Unit = {
        val isEmulator = EmulatorUtils.isEmulator()
        val isOppoOrVivo = ChannelStoreUpdateUtils.isOppoDevice() || ChannelStoreUpdateUtils.isVivoDevice()
        
        // 执行点击操作
        if (isForceUpdate){
            // 强制更新
            task?.start()
        } else if (!isEmulator && isOppoOrVivo) {
            // 非模拟器且是OPPO/Vivo设备时打开应用商店
            val storeUpdateStarted = ChannelStoreUpdateUtils.startStoreUpdate(context)
            // 如果打开应用商店失败，则使用原始升级方案
            if (!storeUpdateStarted && task != null) {
                // Falls back to the in-app download only when the store could not be opened, so a
                // successful store launch never starts a parallel download.
                task.start()
            }
        } else {
            // 使用原始升级方案
            task?.start()
        }
    }
    // 执行点击操作
    val action = onUpdateClick ?: updateClickAction

    // 按钮样式配置
    val buttonModifier = modifier
        .height(44.dp)
        .width(140.dp)
    val shape = getLDRoundedParallelogramShape()
    
    // 默认按钮（未开始下载或失败/停止状态）
    val defaultButtonColors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.inverseOnSurface
    )

    // Only the final branch uses the routing logic. Waiting ignores taps. Succeed installs the
    // package. Failed and Stopped restart the same task.
    when (downloadState) {
        is ApkState.Downloading -> {
            // 下载中状态：显示进度条和百分比
            val progress by remember(downloadState.progress) {
                // Example: percent() of 42 gives 0.42, which fills 42% of the button width; keying
                // on progress rebuilds the derived value whenever a new progress object arrives.
                derivedStateOf { downloadState.progress.percent() / 100.0 }
            }
            // Animates between progress updates over 300 ms so the bar slides rather than jumping.
            val animatedProgress by animateFloatAsState(
                targetValue = progress.toFloat(),
                animationSpec = tween(durationMillis = 300),
                label = "progressAnimation"
            )
            
            // The empty onClick makes taps do nothing mid-download, and the buttonDisable color
            // serves as the unfilled track behind the bar.
            Button(
                onClick = {},
                modifier = buttonModifier,
                shape = shape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorSchemeExtend.buttonDisable,
                    contentColor = MaterialTheme.colorScheme.inverseOnSurface
                ),
                contentPadding = PaddingValues(0.dp),
            ) {
                // The fill bar is drawn first and grows from the start edge; the percentage text
                // is drawn over it, centered, shrinking from 16 sp to 10 sp to fit.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // 进度条背景
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(animatedProgress)
                            .background(MaterialTheme.colorScheme.primary)
                    )
                    // 百分比文本
                    AutoSizeText(
                        text = "已更新 ${downloadState.progress.percentStr()}",
                        modifier = Modifier
                            .align(Alignment.Center),
                        style = MaterialTheme.typographyExtend.titleMediumSmall,
                        color = MaterialTheme.colorScheme.onPrimary,
                        minSize = 10.sp,
                        maxSize = 16.sp
                    )
                }
            }
        }
        
        is ApkState.Waiting -> {
            Button(
                onClick = {},
                modifier = buttonModifier,
                shape = shape,
                colors = defaultButtonColors
            ){ DownloadingLabelRow() }
        }
        
        is ApkState.Succeed -> {
            // Installation also starts by itself on entering Succeed; this button lets the user
            // start it again, for example after leaving the installer.
            Button(
                onClick = { task?.install() },
                modifier = buttonModifier,
                shape = shape,
                colors = defaultButtonColors
            ){ InstallLabel() }
        }
        
        is ApkState.Failed -> {
            Button(
                onClick = { task?.start() },
                modifier = buttonModifier,
                shape = shape,
                colors = defaultButtonColors
            ){ UpdateNowLabel() }
        }
        
        is ApkState.Stopped -> {
            Button(
                onClick = { task?.start() },
                modifier = buttonModifier,
                shape = shape,
                colors = defaultButtonColors
            ){ ContinueDownloadLabel() }
        }
        else -> {
            // Reached for a null state, which is the case when there is no task or before any
            // state is emitted, and for any state not matched above; a caller-supplied
            // onUpdateClick replaces the default routing entirely.
            Button(
                onClick = action,
                modifier = buttonModifier,
                shape = shape,
                colors = defaultButtonColors
            ){ UpdateNowLabel() }
        }
    }
}

@Composable
internal fun VersionUpdateContent(
    info: VersionUpdateInfo,
    logoPainter: Painter,
    starsPainter: Painter,
    task: IApkDownloadTask?,
    downloadState: ApkState?,
) {
    // The outer Box lets the logo, declared after the card, overlap it and rise above its rounded
    // top.
    Box(

    ) {
        // The 28 dp top padding leaves room for the logo to stick out above the card. The white
        // layer under the gradient makes its translucent green stop blend into white rather than
        // into the dim backdrop.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, top = 28.dp)
                .heightIn(min = 320.dp, max = 480.dp)
                .clip(RoundedCornerShape(32.dp))
                .background(Color.White)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF6FE97A),
                            Color(0xB36FE97A),
                            Color.White,
                            Color.White
                        )
                    )
                )
        ) {
            // Drawn first inside the card, so the header and content sections paint over the
            // stars.
            Image(
                painter = starsPainter,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .height(140.dp),
                contentDescription = null,
                contentScale = ContentScale.FillHeight
            )

            // 上部装饰区域
            TopDecorSection(
                logoPainter = logoPainter,
                title = info.title,
                version = info.versionName,
                modifier = Modifier
                    .fillMaxWidth()
            )

            // 白色内容区域
            WhiteContentSection(
                text = info.description,
                task = task,
                downloadState = downloadState,
                isForceUpdate = info.isForceUpdate,
                onUpdateClick = info.onUpdateClick,
                modifier = Modifier.padding(top = 82.dp)
            )
        }
        // Drawn last and 135 dp tall from the outer top edge, so it spans the card's 28 dp top
        // padding and overlaps the header's right side.
        Image(
            painter = logoPainter,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .height(135.dp),
            contentDescription = null,
            contentScale = ContentScale.FillHeight
        )
    }
}

@Composable
fun VersionUpdateDialog(
    updateInfo: VersionUpdateInfo,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    logoPainter: Painter = painterResource(R.drawable.ic_bg_upgrade_logo),
    starsPainter: Painter = painterResource(R.drawable.ic_bg_announce_stars),
) {
    // A context is needed both for the package name and for the APK save directory.
    val context = LocalContext.current
    // The package name, together with the URL, identifies the download task in LDownloadManager.
    val packageName = remember { context.packageName }
    
    // Create download task
    val downloadTask = remember(updateInfo.downloadUrl) {
        // A blank URL yields no task, so the button falls back to its null-task behavior and no
        // download state is ever collected.
        if (updateInfo.downloadUrl.isNotBlank()) {
            // Check if task exists first  
            LDownloadManager.getApkDownloadTask(packageName, updateInfo.downloadUrl)
                ?: run {
                    // Created only when no task exists for this package and URL, so reopening the
                    // dialog reattaches to a download already in progress instead of starting a
                    // second one. The file name comes from versionName.
                    LDownloadManager.createApkDownloadTask(
                    url = updateInfo.downloadUrl,
                    packageName = packageName,
                    name = AppVersionUtils.getAppName(),
                    saveName = ApkInstallUtils.generateApkFileName(updateInfo.versionName),
                    savePath = ApkInstallUtils.getApkDownloadDir(context)
                )
                }
        } else null
    }
    
    // Collect download state
    val apkState = downloadTask?.stateApk()?.collectAsState() ?: remember { mutableStateOf(null) }
    // Without a task, this reads a remembered state that stays null, which sends UpdateButton to
    // its default branch.
    val downloadState = apkState.value
    val currentDownloadTask = downloadTask?.stateApk

    // 监听下载状态变化，处理下载结果
    RememberStateChange(
        downloadState,
        currentDownloadTask
    ) { previous, current ->
        when (current) {
            is ApkState.Succeed -> {
                // The install runs only on the transition into Succeed, so a repeated Succeed
                // value or a recomposition doesn't launch the installer again.
                if (previous !is ApkState.Succeed) {
                    downloadTask?.install()
                }
            }
            is ApkState.Failed -> {
                if (previous !is ApkState.Failed) {
                    // The toast likewise fires once per transition into Failed; when no error
                    // cause or message is present, the fallback text is used.
                    ToastUtils.showLongToast("下载失败：${current.errorCause?.message ?: "未知错误"}")
                }
            }
            else -> Unit
        }
    }
    // For a forced update, dismiss requests are ignored here and back press and outside taps are
    // also disabled, so the dialog can't be closed. usePlatformDefaultWidth false lets the content
    // span the full window width.
    Dialog(
        onDismissRequest = {
            if (!updateInfo.isForceUpdate) {
                onDismissRequest()
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = !updateInfo.isForceUpdate,
            dismissOnClickOutside = !updateInfo.isForceUpdate,
            usePlatformDefaultWidth = false
        )
    ) {
        val scrollState = rememberScrollState()
        // The Unit key runs this only once, when the dialog content enters composition, so it
        // opens at the top and later recompositions don't reset the user's scroll.
        LaunchedEffect(Unit) {
            scrollState.scrollTo(0)
        }

        // The caller's modifier applies to this outer column, which dims the area behind the card
        // and scrolls when the card and close button are taller than the window.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    color = Color.Black.copy(alpha = 0.5f)
                )
                .verticalScroll(scrollState)
        ) {
            // Receives the same state value that drives the side effects above, so the button and
            // the auto-install see one source.
            VersionUpdateContent(
                info = updateInfo,
                logoPainter = logoPainter,
                starsPainter = starsPainter,
                task = downloadTask,
                downloadState = apkState.value
            )

            //关闭按钮
            if (!updateInfo.isForceUpdate) {
                // Calls onDismissRequest directly; it only exists when the update is not forced,
                // which matches the guard in the Dialog's dismiss handler.
                AppIconButton(
                    modifier = Modifier.padding(top = 12.dp)
                        .align(Alignment.CenterHorizontally),
                    onClick = onDismissRequest,
                    minimumInteractiveComponentEnforcement = false,
                    painter = painterResource(R.drawable.ic_close)
                )
            }
        }
    }
}

@Preview(name = "版本更新对话框 - 强制更新", showBackground = true)
@Composable
private fun VersionUpdateDialogForcePreview() {
    NiaTheme {
    }
}

@Preview(name = "版本更新对话框 - 普通更新", showBackground = true)
@Composable
private fun VersionUpdateDialogPreview() {
    NiaTheme {
    }
}

@Composable
private fun WhiteContentSection(
    text: String,
    task: IApkDownloadTask?,
    downloadState: ApkState?,
    isForceUpdate: Boolean,
    onUpdateClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Starts 82 dp below the card's top, as set by the caller, and centers the button under the
    // notes.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp, bottom = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 使用 weight 让滚动区域占据可用空间，但限制最大高度
        ContentScrollArea(
            text = text,
            modifier = Modifier
                .weight(1f, fill = false) // fill = false 允许组件使用更少空间
                .fillMaxWidth()
                .heightIn(min = 192.dp) // 设置最小高度
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(32.dp)
                )
                .padding(start = 12.dp, top = 16.dp, end = 12.dp)
        )
        // The button sits under the notes with a 12 dp gap; because the notes use weight with fill
        // = false, they shrink rather than push the button out of the card's 480 dp maximum.
        UpdateButton(
            task = task,
            downloadState = downloadState,
            isForceUpdate = isForceUpdate,
            onUpdateClick = onUpdateClick,
            modifier = Modifier
                .width(140.dp)
                .padding(top = 12.dp)
        )
    }
}
