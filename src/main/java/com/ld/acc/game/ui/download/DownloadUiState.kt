/*
 * Holds an immutable snapshot of the download screen: the task lists for two tabs, delete-mode
 * selection, and loading and message fields. The derived members use selectedTabIndex to pick a
 * list: 0 is downloads, 1 is updates, and any other index has none.
 */
package com.ld.acc.game.ui.download

import com.ld.acc.ui.component.LoadingState
import com.ld.ldownload.IApkDownloadTask

data class DownloadUiState(
    val downloadTasks: List<IApkDownloadTask> = emptyList(),
    val updateTasks: List<IApkDownloadTask> = emptyList(),
    val selectedTabIndex: Int = 0,
    val isDeleteMode: Boolean = false,
    val selectedTasks: Set<String> = emptySet(),
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null
) {
    /**
     * 获取各个标签页的标题
     */
    val tabTitles: List<String>
        get() {
            // A title shows its count only when that list is non-empty, e.g. three downloads and
            // no updates give 下载（3） and 更新.
            return listOf(
                if (downloadTasks.isNotEmpty()) "下载（${downloadTasks.size}）" else "下载",
                if (updateTasks.isNotEmpty()) "更新（${updateTasks.size}）" else "更新"
            )
        }

    /**
     * 检查当前标签下是否有内容
     */
    val hasItemsInCurrentTab: Boolean
        get() {
            return when (selectedTabIndex) {
                0 -> downloadTasks.isNotEmpty()
                1 -> updateTasks.isNotEmpty()
                else -> false
            }
        }

    /**
     * 检查当前标签下是否全选
     */
    fun isAllSelectedInCurrentTab(): Boolean {
        val currentTasks = when (selectedTabIndex) {
            0 -> downloadTasks
            1 -> updateTasks
            else -> emptyList()
        }
        val currentTaskIds = currentTasks.map { it.packageName }.toSet()
        // Selection is matched by packageName. The isNotEmpty check is needed because containsAll
        // on an empty set is always true, which would mark an empty tab as fully selected.
        return selectedTasks.containsAll(currentTaskIds) && currentTaskIds.isNotEmpty()
    }
}
