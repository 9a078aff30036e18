/*
 * Reads the current download UI state snapshot and, only when delete mode is on and the current
 * tab has items, shows the bottom action buttons wired to the view model's select-all toggle and
 * bulk delete.
 */
package com.ld.acc.game.ui.download

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

/**
 * 底部操作栏内容
 */
@Composable
fun DownloadBottomBarContent(
    viewModel: DownloadViewModel,
    uiState: State<DownloadUiState>
) {
    val state = uiState.value

    // 只有在删除模式且有项目时才显示底部操作按钮
    if (state.isDeleteMode && state.hasItemsInCurrentTab) {
        // 使用remember保存lambda函数引用，避免每次重组时创建新对象
        val onToggleSelectAll = remember(viewModel) { { viewModel.toggleSelectAll() } }
        val onDeleteSelected = remember(viewModel) { { viewModel.deleteSelectedTasks() } }

        // Arguments are positional: the all-selected flag, the selected count, then the select-all
        // and delete callbacks.
        BottomActionButtons(
            state.isAllSelectedInCurrentTab(),
            state.selectedTasks.size,
            onToggleSelectAll,
            onDeleteSelected
        )
    }
}
