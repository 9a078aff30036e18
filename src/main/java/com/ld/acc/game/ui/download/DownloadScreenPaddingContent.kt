/*
 * Renders the download screen body inside the given padding: a pull-to-refresh wrapper, driven by
 * the loading and refreshing flags in uiState, that holds a two-page horizontal pager. Page 0
 * lists downloadTasks and page 1 lists updateTasks, both through DownloadTabContent with the same
 * delete-mode flag and selection set. User events go back as calls on the view model. State comes
 * in through uiState, and reading its value during composition makes this content recompose when
 * it changes.
 */
package com.ld.acc.game.ui.download

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ld.acc.ui.component.RefreshableContent

/**
 * Holds the view model, the observed UI state and the pager state, and is called like a composable
 * function through invoke.
 */
class DownloadScreenPaddingContent(
    private val viewModel: DownloadViewModel,
    private val uiState: State<DownloadUiState>,
    private val pagerState: PagerState
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Each lambda is remembered against viewModel, so it keeps the same identity across
            // recompositions and is rebuilt only when a different view model is passed.
            RefreshableContent(
                state = uiState.value.loadingState,
                isRefreshing = uiState.value.isRefreshing,
                onRefresh = remember(viewModel) { { viewModel.refreshDownloadData() } },
                modifier = Modifier.fillMaxSize()
            ) {
                // 选项卡内容 (HorizontalPager)
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize()
                ) { page ->
                    when (page) {
                        // A page index other than 0 or 1 matches no branch and renders an empty
                        // page.
                        0 -> {
                            // isUpdate false marks the download tab. The action lambda forwards
                            // whatever isUpdate DownloadTabContent passes rather than this
                            // constant, and selection toggles use the package name as the id.
                            DownloadTabContent(
                                isUpdate = false,
                                tasks = uiState.value.downloadTasks,
                                isDeleteMode = uiState.value.isDeleteMode,
                                selectedIds = uiState.value.selectedTasks,
                                onSelectTab = remember(viewModel) {
                                    { packageName ->
                                        viewModel.toggleTaskSelection(
                                            packageName
                                        )
                                    }
                                },
                                onTaskClick = OnGameClickFunction(viewModel),
                                onTaskAction = remember(viewModel) {
                                    { task, action, isUpdate ->
                                        viewModel.onDownloadAction(task, action, isUpdate)
                                    }
                                },
                                onRetry = OnUpdateTitleFunction(viewModel)
                            )
                        }

                        // Matches page 0 but uses updateTasks and isUpdate true. selectedTasks is
                        // the same set on both tabs, so a package selected on one tab stays
                        // selected on the other.
                        1 -> {
                            DownloadTabContent(
                                isUpdate = true,
                                tasks = uiState.value.updateTasks,
                                isDeleteMode = uiState.value.isDeleteMode,
                                selectedIds = uiState.value.selectedTasks,
                                onSelectTab = remember(viewModel) {
                                    { packageName ->
                                        viewModel.toggleTaskSelection(
                                            packageName
                                        )
                                    }
                                },
                                onTaskClick = OnGameClickFunction(viewModel),
                                onTaskAction = remember(viewModel) {
                                    { task, action, isUpdate ->
                                        viewModel.onDownloadAction(task, action, isUpdate)
                                    }
                                },
                                onRetry = OnUpdateTitleFunction(viewModel)
                            )
                        }
                    }
                }
            }
        }
    }
}
