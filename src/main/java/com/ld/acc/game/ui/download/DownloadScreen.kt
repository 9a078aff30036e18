/*
 * Renders the download management screen, where each task card follows its download state and
 * delete mode lets the user pick tasks for removal. DownloadScreen collects the view model's UI
 * state, shows toast messages, and keeps a two-page pager in step with the selected tab. It passes
 * that state to the top bar, bottom bar and page content. Each DownloadTaskCard collects its own
 * task's ApkState flow and turns that state into an icon, a status line and an action button. A
 * card removes itself from the list once its task reaches ApkState.Open.
 */
@file:JvmName("DownloadScreenKt")

package com.ld.acc.game.ui.download

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.analytics.page.PageTracking
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.LdTopAppBar
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.ui.DownloadButton
import com.ld.ldownload.ui.DownloadButtonDefaults
import com.ld.monitor.MonitorTraced
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun DownloadTopBar(
    uiState: DownloadUiState,
    pagerState: PagerState,
    scope: CoroutineScope,
    onToggleDeleteMode: () -> Unit,
    onBack: () -> Unit
) {
    // The action slot swaps with delete mode: a text cancel label while deleting and a delete icon
    // otherwise. Both call the same onToggleDeleteMode, so a single tap always flips the mode.
    LdTopAppBar(
        title = {
            // The download and update tabs drive the pager.
            DownloadTopBarContent(uiState, pagerState, scope)()
        },
        navigationIcon = painterResource(R.drawable.ic_back),
        navigationIconContentDescription = "返回",
        onNavigationClick = onBack,
        actions = {
            if (uiState.isDeleteMode) {
                TextButton(onToggleDeleteMode) {
                    DownloadScreenComposables.cancelLabel(this)
                }
            } else {
                IconButton(onToggleDeleteMode) {
                    DownloadScreenComposables.deleteIcon()
                }
            }
        }
    )
}

@Composable
internal fun DownloadTabContent(
    isUpdate: Boolean,
    tasks: List<IApkDownloadTask>,
    isDeleteMode: Boolean,
    selectedIds: Set<String>,
    onSelectTab: (String) -> Unit,
    onTaskClick: (IApkDownloadTask) -> Unit,
    onTaskAction: (task: IApkDownloadTask, state: ApkState, longPress: Boolean) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One key labels both the analytics page and the monitor trace, so the two always agree on
    // whether the update or the download tab is showing.
    val pageKey = if (isUpdate) "Update" else "Download"
    PageTracking(pageKey)
    MonitorTraced(pageKey) {
        // DownloadTabContentLambda builds a content lambda that is then called with the
        // MonitorTraced receiver. Note how the names map: onSelectTab is passed as onTaskToggle
        // and onRetry as onUpdateTitle.
        DownloadTabContentLambda(
            modifier = modifier,
            tasks = tasks,
            isDeleteMode = isDeleteMode,
            selectedTasks = selectedIds,
            onTaskToggle = onSelectTab,
            onGameClick = onTaskClick,
            onDownloadAction = onTaskAction,
            isUpdate = isUpdate,
            onUpdateTitle = onRetry
        )(this)
    }
}

@Composable
internal fun DownloadTaskCard(
    task: IApkDownloadTask,
    isDeleteMode: Boolean,
    isSelected: Boolean,
    onTaskClick: (IApkDownloadTask) -> Unit,
    onSelectToggle: () -> Unit,
    onStateClick: (ApkState) -> Unit,
    onOpen: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each card collects its own task's state flow, so a progress change recomposes only that card
    // and not the whole list.
    val stateApk by task.stateApk().collectAsStateWithLifecycle()
    // rememberUpdatedState lets the effect below call the newest onOpen without restarting when
    // the caller passes a new lambda.
    val currentOnUpdateTitle by rememberUpdatedState(onOpen)

    // The effect is keyed on the state, so it runs again on every state change. onOpen fires each
    // time the task enters Open, not once per card.
    LaunchedEffect(stateApk) {
        if (stateApk is ApkState.Open) {
            currentOnUpdateTitle()
        }
    }
    // Once the state is Open the card draws nothing at all, not even its 16dp spacer, so it drops
    // out of the list without leaving a gap.
    if (stateApk !is ApkState.Open) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DownloadTaskCardContent(
                modifier = modifier,
                onTaskClick = onTaskClick,
                task = task,
                isDeleteMode = isDeleteMode,
                onSelectToggle = onSelectToggle,
                isSelected = isSelected,
                state = stateApk,
                onStateClick = onStateClick
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
private fun DownloadTaskCardContent(
    modifier: Modifier,
    onTaskClick: (IApkDownloadTask) -> Unit,
    task: IApkDownloadTask,
    isDeleteMode: Boolean,
    onSelectToggle: () -> Unit,
    isSelected: Boolean,
    state: ApkState,
    onStateClick: (ApkState) -> Unit
) {
    // The whole row is clipped to 12dp corners before the click modifiers are applied, so the
    // ripple follows the rounded shape. In delete mode a second clickable that toggles selection
    // is chained after the task click.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { onTaskClick(task) }
            .then(
                if (isDeleteMode) {
                    Modifier.clickable { onSelectToggle() }
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isDeleteMode) {
                // The checkbox icon appears only in delete mode, together with its 12dp spacer.
                // Color.Unspecified keeps the drawable's own colors for both the checked and
                // unchecked images.
                Icon(
                    painter = if (isSelected) {
                        painterResource(R.drawable.ic_download_checked)
                    } else {
                        painterResource(R.drawable.ic_download_uncheck)
                    },
                    contentDescription = if (isSelected) "已选中" else "未选中",
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
            // The avatar is fixed at 60dp. Its surfaceVariant background shows while the image
            // loads or if it is missing.
            LdAsyncImage(
                task.avatar,
                ImageCropType.AVATAR,
                Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(15))
                    .background(MaterialTheme.colorScheme.surfaceVariant),
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // When the task has no display name, the package name is shown instead, so the
                // title is never blank.
                Text(
                    text = task.name ?: task.packageName,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    GetStateLeadingIcon(
                        state = state,
                        modifier = Modifier
                            .size(16.dp)
                            .padding(end = 2.dp)
                    )

                    // The status line gets isVirtualGame so that virtual games are worded as an
                    // import rather than a download.
                    Text(
                        text = getStateDescription(state, task.isVirtualGame),
                        color = getStateColor(state),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // Virtual games get no action button. Their row ends after the status column and its
            // trailing spacer.
            if (!task.isVirtualGame) {
                DownloadButton(state = state, task = task, onAction = onStateClick)
            }
        }
    }
}

@Composable
private fun getStateColor(state: ApkState) = when (state) {
    is ApkState.Downloading -> MaterialTheme.colorScheme.onSecondary
    is ApkState.Failed -> MaterialTheme.colorScheme.onSecondary
    is ApkState.Succeed -> MaterialTheme.colorScheme.onSecondary
    is ApkState.Open -> MaterialTheme.colorScheme.onSecondary
    else -> MaterialTheme.colorScheme.onSecondary
}

@Composable
private fun GetStateLeadingIcon(state: ApkState, modifier: Modifier) {
    // Only Downloading and Stopped have a leading icon. Any other state emits nothing here, so the
    // 16dp icon slot takes no space and the text starts flush.
    when (state) {
        is ApkState.Downloading -> Icon(
            painter = painterResource(R.drawable.ic_download),
            contentDescription = null,
            modifier = modifier,
            tint = MaterialTheme.colorScheme.onSecondary
        )

        is ApkState.Stopped -> Icon(
            painter = painterResource(R.drawable.ic_download_pause),
            contentDescription = null,
            modifier = modifier,
            tint = MaterialTheme.colorScheme.onSecondary
        )

        else -> Unit
    }
}

@Composable
private fun getStateDescription(state: ApkState, isVirtualGame: Boolean): String {
    // ApkState.Update keeps this initial text
    var stateDescription = "发现新版本，请更新"
    // Both branches cover the same states in the same order and differ only in wording: import for
    // virtual games, download otherwise. Any state not listed keeps the initial text.
    if (isVirtualGame) {
        // The if chain works as a first-match dispatch on the sealed state. Adding a new ApkState
        // subtype without a branch here makes it show the update prompt.
        if (state is ApkState.Initializing) {
            stateDescription = "初始化中..."
        } else if (state is ApkState.None) {
            stateDescription = ""
        } else if (state is ApkState.Waiting) {
            stateDescription = "等待导入中"
        } else if (state is ApkState.Downloading) {
            // The speed is shown in parentheses only when downloadSpeedStr returns non-empty text.
            // For example, a speed string of "1.2MB/s" produces the label followed by "
            // (1.2MB/s)", while an empty one leaves the bare label with no empty brackets.
            val speed = state.progress.downloadSpeedStr()
            stateDescription = if (speed.isNotEmpty()) {
                "游戏导入中 (" + speed + ")"
            } else {
                "游戏导入中"
            }
        } else if (state is ApkState.Stopped) {
            // Stopped and Failed share the same paused wording with the progress percentage, so a
            // failure is not worded differently from a pause.
            stateDescription = "暂停导入（" + state.progress.percentStr() + "）"
        } else if (state is ApkState.Failed) {
            stateDescription = "暂停导入（" + state.progress.percentStr() + "）"
        } else if (state is ApkState.Succeed) {
            stateDescription = "游戏导入中..."
        } else if (state is ApkState.Open) {
            stateDescription = "打开"
        }
    } else {
        if (state is ApkState.Initializing) {
            stateDescription = "初始化中..."
        } else if (state is ApkState.None) {
            stateDescription = ""
        } else if (state is ApkState.Waiting) {
            stateDescription = "等待下载中"
        } else if (state is ApkState.Downloading) {
            val speed = state.progress.downloadSpeedStr()
            stateDescription = if (speed.isNotEmpty()) {
                "下载中 (" + speed + ")"
            } else {
                "下载中"
            }
        } else if (state is ApkState.Stopped) {
            stateDescription = "暂停下载（" + state.progress.percentStr() + "）"
        } else if (state is ApkState.Failed) {
            stateDescription = "暂停下载（" + state.progress.percentStr() + "）"
        } else if (state is ApkState.Succeed) {
            stateDescription = "下载完成，请安装"
        } else if (state is ApkState.Open) {
            stateDescription = "打开"
        }
    }
    return stateDescription
}

@Composable
private fun DownloadButton(
    state: ApkState, task: IApkDownloadTask, onAction: (ApkState) -> Unit
) {
    // Open needs no button. The caller also hides the whole card in that state, so this early
    // return guards any other caller.
    if (state is ApkState.Open) return
    // This calls the library DownloadButton overload, chosen by its positional signature, with the
    // task's versionName. Its size is fixed at 36x80dp with the compact defaults, so every row
    // lines up.
    DownloadButton(
        state,
        task.versionName,
        onAction,
        Modifier
            .height(36.dp)
            .width(80.dp),
        LDRoundedParallelogramShape,
        DownloadButtonDefaults.compact(),
    )
}


@Composable
fun DownloadScreen(
    modifier: Modifier = Modifier,
    model: DownloadViewModel = hiltViewModel()
) {
    // The State holder is kept as well as the delegated value. The bottom bar and page content get
    // the holder and read it themselves, so changes reach them without going through this
    // function's parameters.
    val uiStateHolder = model.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val scope = rememberCoroutineScope()

    // 处理成功消息
    val successMessage = uiState.successMessage
    // The effect is keyed on the message text. After the toast, the clear call lets the view model
    // reset the message, and the null check inside makes the rerun after a reset do nothing.
    RememberedEffect(successMessage) {
        uiState.successMessage?.let {
            ToastUtils.showShortToast(it)
            model.clearSuccessMessage()
        }
    }

    // 处理错误消息
    val errorMessage = uiState.errorMessage
    // This works the same as the success message, but uses a long toast so errors stay on screen
    // longer.
    RememberedEffect(errorMessage) {
        uiState.errorMessage?.let {
            ToastUtils.showLongToast(it)
            model.clearErrorMessage()
        }
    }

    // Pager状态
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { 2 } // 两个Tab：下载和更新
    )

    // 同步Tab和Pager
    val currentPage = pagerState.currentPage
    // Only the pager's side is pushed to the model, and only when it differs from
    // selectedTabIndex. This stops a selectTab call on every page settle when the model already
    // agrees.
    RememberedEffect(currentPage) {
        if (pagerState.currentPage != uiState.selectedTabIndex) {
            model.selectTab(pagerState.currentPage)
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        // The scaffold's padding values are passed into the lambda that
        // DownloadScreenPaddingContent returns, so the pager content is inset below the top bar
        // and above the bottom bar.
        PageScaffold(
            isScrollable = true,
            topBar = {
                DownloadTopBar(
                    uiState = uiState,
                    pagerState = pagerState,
                    scope = scope,
                    onToggleDeleteMode = { model.toggleDeleteMode() },
                    onBack = { model.navigator.navigateBack() }
                )
            },
            bottomBar = {
                DownloadBottomBarContent(
                    viewModel = model,
                    uiState = uiStateHolder
                )
            },
        ) {
            DownloadScreenPaddingContent(
                viewModel = model,
                uiState = uiStateHolder,
                pagerState = pagerState
            )(it)
        }
    }
}

@Composable
internal fun BottomActionButtons(
    isAllSelected: Boolean,
    selectedCount: Int,
    onSelectAllClick: () -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The bottom bar shows two equal-weight buttons separated by 5dp. The extra 10dp bottom
    // padding sits inside the 16dp all-round padding.
    Surface(
        modifier = modifier
            .fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .padding(16.dp)
                .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Select all stays enabled at all times. Its low-alpha black colors make it a
            // secondary action next to delete, and its label switches with isAllSelected.
            Button(
                onClick = onSelectAllClick,
                modifier = Modifier
                    .weight(1f),
                shape = LDRoundedParallelogramShape,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = Color.Black.copy(alpha = 0.04f),
                    contentColor = Color.Black.copy(alpha = 0.4f)
                )
            ) {
                SelectAllLabel(isAllSelected)
            }

            // Delete is enabled only when selectedCount is above zero. A count of zero disables
            // it, and the label still receives the count.
            Button(
                onClick = onDeleteClick,
                modifier = Modifier
                    .weight(1f),
                enabled = selectedCount > 0,
                shape = LDRoundedParallelogramShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorSchemeExtend.errorSecondary,
                    contentColor = MaterialTheme.colorSchemeExtend.onErrorSecondary
                )
            ) {
                DeleteLabel(selectedCount)
            }
        }
    }
}
