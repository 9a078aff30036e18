/*
 * Renders one download tab as a callable composable. Invoking it shows either an empty placeholder
 * or a lazy column of DownloadTaskCard rows. The list, selection state and callbacks are captured
 * when the object is built. invoke chooses the layout from tasks alone, and buildTaskItems turns
 * each task into a card whose events go to the captured callbacks, keyed by package name. isUpdate
 * changes only the empty-state text, and it is passed as the last argument of every download
 * action.
 */
package com.ld.acc.game.ui.download

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask

/**
 * Lambda实现类
 */
internal class DownloadTabContentLambda(
    private val tasks: List<IApkDownloadTask>,
    private val modifier: Modifier,
    private val isDeleteMode: Boolean,
    private val selectedTasks: Set<String>,
    private val onGameClick: (IApkDownloadTask) -> Unit,
    private val onTaskToggle: (String) -> Unit,
    private val onDownloadAction: (IApkDownloadTask, ApkState, Boolean) -> Unit,
    private val isUpdate: Boolean,
    private val onUpdateTitle: () -> Unit
) {

    /**
     * 构建任务列表项
     */
    protected fun LazyListScope.buildTaskItems(
        isDeleteMode: Boolean,
        selectedTasks: Set<String>,
        onGameClick: (IApkDownloadTask) -> Unit,
        onTaskToggle: (String) -> Unit,
        onDownloadAction: (IApkDownloadTask, ApkState, Boolean) -> Unit,
        onUpdateTitle: () -> Unit
    ) {
        // Rows are keyed by packageName, so package names must be unique within tasks, because
        // lazy lists reject duplicate keys. The same name is checked against selectedTasks and
        // passed to onTaskToggle. The state a card reports is paired with its task and this
        // instance's isUpdate flag before it reaches onDownloadAction.
        items(
            items = tasks,
            key = { task -> task.packageName },
        ) { task ->
            DownloadTaskCard(
                task = task,
                isDeleteMode = isDeleteMode,
                isSelected = selectedTasks.contains(task.packageName),
                onTaskClick = onGameClick,
                onSelectToggle = { onTaskToggle(task.packageName) },
                onStateClick = { newState ->
                    onDownloadAction(task, newState, isUpdate)
                },
                onOpen = onUpdateTitle,
            )
        }
    }

    /**
     * @param scope 领域特定范围的接收者
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Only the emptiness of tasks picks the branch, so an empty list in delete mode still
        // shows the placeholder.
        when {
            tasks.isEmpty() -> {
                Box(
                    modifier = modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Color.Unspecified keeps the drawable's own colors instead of tinting it,
                        // and the test tag lets UI tests find it.
                        androidx.compose.material3.Icon(
                            painter = painterResource(R.drawable.ic_nothing),
                            contentDescription = stringResource(R.string.loading_content_empty_icon_description),
                            modifier = Modifier
                                .size(100.dp)
                                .testTag("emptyIcon"),
                            tint = Color.Unspecified
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // When isUpdate is true the message says there are no updates; otherwise
                        // it says there are no download tasks.
                        androidx.compose.material3.Text(
                            text = if (isUpdate) "暂无更新" else "暂无下载任务",
                            color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }

            else -> {
                // The caller's modifier, extended with fillMaxSize, goes on whichever root is
                // shown. The 5 dp side padding and 20 dp top and bottom padding lie inside the
                // scrolling area.
                LazyColumn(
                    modifier = modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = 5.dp,
                        top = 20.dp,
                        end = 5.dp,
                        bottom = 20.dp
                    ),
                ) {
                    // The fields are passed in as arguments, while tasks and isUpdate are read
                    // from the fields directly inside buildTaskItems.
                    buildTaskItems(
                        isDeleteMode = isDeleteMode,
                        selectedTasks = selectedTasks,
                        onGameClick = onGameClick,
                        onTaskToggle = onTaskToggle,
                        onDownloadAction = onDownloadAction,
                        onUpdateTitle = onUpdateTitle
                    )
                }
            }
        }
    }
}
