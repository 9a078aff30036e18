package com.ld.acc.game.ui.download

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

/**
 * 顶部导航栏内容
 */
@Composable
fun DownloadTopBarContent(
    viewModel: DownloadViewModel,
    pagerState: PagerState,
    scope: CoroutineScope,
    uiState: State<DownloadUiState>
) {
    // Reading value here makes this composable recompose on every UI state change.
    val state = uiState.value

    // 使用remember保存lambda函数引用，避免每次重组时创建新对象
    val onToggleDeleteMode = remember(viewModel) { viewModel::toggleDeleteMode }
    // Keyed on viewModel, so the back lambda is rebuilt only when another view model is passed.
    val onNavigateBack = remember(viewModel) {
        { viewModel.navigator.navigateBack() }
    }

    DownloadTopBar(state, pagerState, scope, onToggleDeleteMode, onNavigateBack)
}
