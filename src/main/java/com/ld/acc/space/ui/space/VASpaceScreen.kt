@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.ld.acc.space.ui.space

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.ld.acc.base.channel.branding.ChannelBrandingProvider
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.base.ui.VirtualGameItem
import com.ld.acc.base.ui.rememberVirtualGameWidgetState
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.SwipeableItem
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 空间页“云途乐园”Tab：虚拟空间中导入的游戏、游戏运行库（Google 三件套）与 Google 账号管理
 */
@Composable
fun VASpaceScreen(
    modifier: Modifier = Modifier,
    viewModel: VASpaceViewModel = hiltViewModel(),
    gameServiceViewModel: GameServiceSelectionViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val permissionsState = rememberMultiplePermissionsState(remember { VirtualAppManager.getVirtualPermission() })

    // 首次进入时加载（先缓存后扫描）、Google 账号与运行库版本
    LaunchedEffect(Unit) {
        viewModel.initData(context)
    }
    // 错误信息以 Toast 提示后清除
    LaunchedEffect(uiState.value.error) {
        uiState.value.error?.let { message ->
            ToastUtils.showShortToast(message)
            viewModel.clearError()
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        VASpaceScreenBoxContent(modifier, permissionsState, viewModel, context, uiState, gameServiceViewModel)(this)

        if (uiState.value.showGameLibraryDialog) {
            GameLibraryDialog(uiState.value, viewModel, gameServiceViewModel)
        }
        if (uiState.value.showGoogleAccountDialog) {
            GoogleAccountDialog(uiState.value, viewModel)
        }
    }
}

/**
 * 虚拟空间列表：权限提示、入口区、已导入游戏与底部“更多游戏”
 */
@Composable
internal fun VASpaceContent(
    uiState: VASpaceUiState,
    viewModel: VASpaceViewModel,
    gameServiceViewModel: GameServiceSelectionViewModel,
    context: Context,
    permissionsState: MultiplePermissionsState,
) {
    val swipedItemPackage = viewModel.swipedItemPackage.collectAsState()
    val items = uiState.supportedInstallableApps
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = statusBarHeight + 60.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (!permissionsState.allPermissionsGranted) {
            item(key = "permission") { VASpacePermissionItem(permissionsState)(this) }
        }
        item(key = "entries") {
            VASpaceEntries(
                hasGmsUpdate = uiState.hasGmsUpdate,
                onGameLibraryClick = viewModel::showGameLibraryDialog,
                onGoogleAccountClick = viewModel::showGoogleAccountDialog,
                onAddGameClick = viewModel::navigateToGameTab,
                onCloudSpaceInfoClick = viewModel::navigateToCloudSpaceInfo,
            )
        }
        itemsIndexed(
            items = items,
            key = { _, item -> item.game.packageId },
        ) { index, _ ->
            VASpaceGameItem(items, gameServiceViewModel, viewModel, context, swipedItemPackage)(this, index)
        }
        item(key = "footer") { VASpaceFooterItem(viewModel)(this) }
    }
}

/**
 * 入口区：游戏运行库、Google 账号、添加游戏，以及空间说明
 */
@Composable
private fun VASpaceEntries(
    hasGmsUpdate: Boolean,
    onGameLibraryClick: () -> Unit,
    onGoogleAccountClick: () -> Unit,
    onAddGameClick: () -> Unit,
    onCloudSpaceInfoClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
            VASpaceEntryButton(text = "游戏运行库", showDot = hasGmsUpdate, onClick = onGameLibraryClick, modifier = Modifier.weight(1f))
            VASpaceEntryButton(
                text = ChannelBrandingProvider.getGoogleAccountEntranceTitle(),
                showDot = false,
                onClick = onGoogleAccountClick,
                modifier = Modifier.weight(1f),
            )
            Button(
                onClick = onAddGameClick,
                modifier = Modifier.weight(1f).height(40.dp),
                shape = LDRoundedParallelogramShape,
                contentPadding = PaddingValues(horizontal = 4.dp),
            ) { AddGameText() }
        }
        Text(
            text = "什么是云途乐园？",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp,
            modifier = Modifier.clickable(onClick = onCloudSpaceInfoClick),
        )
    }
}

@Composable
private fun VASpaceEntryButton(text: String, showDot: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().height(40.dp),
            shape = LDRoundedParallelogramShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                contentColor = MaterialTheme.colorScheme.primary,
            ),
            contentPadding = PaddingValues(horizontal = 4.dp),
        ) { Text(text = text, fontSize = 13.sp, maxLines = 1) }
        // 运行库有新版本时的提示点
        if (showDot) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(8.dp)
                    .background(Color(0xFFFF5A4E), CircleShape),
            )
        }
    }
}

/**
 * 虚拟空间没有游戏时的提示
 */
@Composable
internal fun VASpaceEmptyContent(text: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = text, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(12.dp))
        Button(onClick = onClick, shape = LDRoundedParallelogramShape) { Text(text = "刷新") }
    }
}

/**
 * 虚拟空间中的一个游戏：左滑露出删除（卸载）按钮，同一时间只有一项展开
 */
@Composable
internal fun VirtualAppItem(
    item: VASpaceGameItemUiState,
    gameServiceViewModel: GameServiceSelectionViewModel,
    viewModel: VASpaceViewModel,
    onDelete: () -> Unit,
    isSwipedInitially: Boolean,
    onSwipeChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val widgetState = rememberVirtualGameWidgetState(item.game, gameServiceViewModel, "VASpace")
    val content = VirtualAppItemContent(item, widgetState)
    SwipeableItem(
        modifier = modifier,
        isRevealed = isSwipedInitially,
        onSwipeStateChange = onSwipeChanged,
        action = { DeleteItem(onDelete) },
        content = { onCollapse -> content(onCollapse) },
    )
}

@Composable
private fun DeleteItem(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(80.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painter = painterResource(R.drawable.ic_delete), contentDescription = "删除", tint = Color(0xFFFF5A4E))
    }
}

/**
 * 虚拟空间所需权限未全部授予时的提示与授权入口
 */
@Composable
internal fun VASpacePermissionRequest(permissionsState: MultiplePermissionsState) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Color(0xFFFFF4E5), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "云途乐园需要存储等权限才能导入和运行游戏",
            fontSize = 12.sp,
            color = Color(0xFF8A5A00),
            modifier = Modifier.weight(1f),
        )
        Text(
            text = "去授权",
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable { permissionsState.launchMultiplePermissionRequest() },
        )
    }
}

/**
 * 游戏运行库（Google 三件套）弹窗：逐项下载安装，一键安装/更新与一键卸载
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun GameLibraryDialog(
    uiState: VASpaceUiState,
    viewModel: VASpaceViewModel,
    gameServiceViewModel: GameServiceSelectionViewModel,
    modifier: Modifier = Modifier,
) {
    val preDownloadCheck = remember(viewModel) { GameLibraryDialogPreDownloadCheck(viewModel) }
    val consumeSignal = remember(viewModel) { GameLibraryDialogConsumeGmsSignal(viewModel) }
    ModalBottomSheet(
        onDismissRequest = viewModel::dismissGameLibraryDialog,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = "游戏运行库", style = MaterialTheme.typography.titleLarge)
            if (uiState.googleServicesGames.isEmpty()) {
                Box(modifier = Modifier.fillMaxWidth().height(80.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                }
            }
            uiState.googleServicesGames.forEach { game ->
                GoogleServiceItem(
                    game = game,
                    gameServiceViewModel = gameServiceViewModel,
                    onPreDownloadCheck = preDownloadCheck,
                    onInstallResult = { success -> viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.saveGmsInstallResult(success, game) } },
                    triggerIds = uiState.triggerGmsDownloadGameIds,
                    onConsumeSignal = consumeSignal,
                )
            }
            val installing = uiState.gmsInstallState.isOperating
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                if (uiState.isGmsInstalled) {
                    Button(
                        onClick = viewModel::uninstallGmsAppsWithConfirm,
                        modifier = Modifier.weight(1f).height(44.dp),
                        shape = LDRoundedParallelogramShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                            contentColor = MaterialTheme.colorScheme.primary,
                        ),
                    ) { UninstallAllText() }
                }
                Button(
                    onClick = viewModel::installGmsApps,
                    enabled = !uiState.isGmsInstalled || uiState.hasGmsUpdate,
                    modifier = Modifier.weight(1f).height(44.dp),
                    shape = LDRoundedParallelogramShape,
                ) {
                    if (uiState.isGmsInstalled) GameLibraryDialogUpdateLabel(installing) else GameLibraryDialogInstallLabel(installing)
                }
            }
        }
    }
}

/**
 * 运行库中的一个组件；收到一键安装信号（triggerIds 含本组件）时开始下载，之后消费信号
 */
@Composable
internal fun GoogleServiceItem(
    game: Game,
    gameServiceViewModel: GameServiceSelectionViewModel,
    onPreDownloadCheck: (String) -> Boolean,
    onInstallResult: (Boolean) -> Unit,
    triggerIds: Set<Long>,
    onConsumeSignal: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val displayGame = remember(game) { game.copy(gameName = ChannelBrandingProvider.getGoogleServiceName(game.id)) }
    val state = rememberVirtualGameWidgetState(
        displayGame,
        gameServiceViewModel,
        "GameLibrary",
        onInstallResult = onInstallResult,
        onBeforeDownload = { onPreDownloadCheck(displayGame.gameName) },
    )
    LaunchedEffect(triggerIds) {
        if (game.id in triggerIds) {
            state.onVirtualDownloadAction(VirtualAppManager.isAppInstalled(game.packageId))
            onConsumeSignal()
        }
    }
    VirtualGameItem(state, modifier = modifier.fillMaxWidth(), clickable = enabled)
}

/**
 * Google 账号管理弹窗
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun GoogleAccountDialog(
    uiState: VASpaceUiState,
    viewModel: VASpaceViewModel,
) {
    val content = GoogleAccountDialogContent(
        modifier = Modifier,
        onDismiss = viewModel::dismissGoogleAccountDialog,
        accounts = uiState.googleAccounts,
        loadingAccountName = uiState.accountOperationLoading,
        onRemoveAccount = viewModel::removeGoogleAccountWithConfirm,
        // 登录 → 运行库检查 → 全局加速 → 添加账号
        onAddAccount = { viewModel.viewModelScope.launch { viewModel.addGoogleAccountFlow() } },
        // 确认后移除全部账号
        onRemoveAllAccounts = {
            viewModel.appNavigator.navigateToErrorDialogWithCallback(
                content = "退出全部Google账号后，可能导致无法正常游戏",
                title = "退出全部Google账号",
                confirmText = "确认",
                cancelText = "取消",
                onConfirm = viewModel::removeAllGoogleAccounts,
            )
        },
    )
    ModalBottomSheet(
        onDismissRequest = viewModel::dismissGoogleAccountDialog,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.Transparent,
        dragHandle = null,
    ) {
        with(content) { Content() }
    }
}

/**
 * 账号列表中的一项
 */
@Composable
internal fun GoogleAccountItem(
    account: VirtualAppManager.GoogleAccountInfo,
    loadingAccountName: String?,
    onRemoveAccount: (String) -> Unit,
) {
    GoogleAccountListItem(account.name, loadingAccountName == account.name, { onRemoveAccount(account.name) })
}

/**
 * 账号名与删除按钮；移除中显示进度
 */
@Composable
internal fun GoogleAccountListItem(
    accountName: String,
    isLoading: Boolean,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color(0xFFF4F6FA), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = accountName, fontSize = 14.sp, color = Color.Black, modifier = Modifier.weight(1f), maxLines = 1)
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        } else {
            Box(modifier = Modifier.clickable(onClick = onRemove)) { DeleteAccountIcon() }
        }
    }
}
