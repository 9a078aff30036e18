/*
 * Holds the state of the download screen and turns user actions into calls on download tasks.
 * loadDownloadData reads every task from LDownloadManager, drops some of them, splits the rest
 * into a download list and an update list, and publishes them through one state flow that every
 * other method rewrites with copy. The tab, delete-mode and selection methods change only that
 * state, while deleteSelectedTasks and onDownloadAction call into the tasks themselves and report
 * failures through errorMessage. Selection is keyed by package name, so the lists must be loaded
 * before selection or deletion has anything to act on.
 */
package com.ld.acc.game.ui.download

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackDownloadInstallButtonClick
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.core.util.getAppContext
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.loading.LoadingUtils
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.LDownloadManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The injected application context is used for the own-package check and the version comparison
 * while loading.
 */
@HiltViewModel
class DownloadViewModel @Inject constructor(
    @ApplicationContext val context: Context
) : BaseViewModel() {

    /**
     * Every change replaces the whole value through copy rather than mutating it.
     */
    private val _uiState = MutableStateFlow(DownloadUiState())
    /**
     * Read-only view of the state that the UI collects.
     */
    val uiState: StateFlow<DownloadUiState> = _uiState.asStateFlow()

    /**
     * Loading starts as soon as the view model is created, so no caller has to request the first
     * load.
     */
    init {
        loadDownloadData()
    }

    fun loadDownloadData() {
        // The Loading state and the cleared error are published before the coroutine runs, so the
        // UI shows progress at once, while the old lists stay in place until new ones arrive.
        _uiState.value = _uiState.value.copy(
            loadingState = LoadingState.Loading,
            errorMessage = null
        )

        viewModelScope.launch {
            try {
                // A null result from the manager is treated as no tasks, which gives two empty
                // lists and a Success state.
                val allDownloadTasks = LDownloadManager.getAllDownloadingApkTask() ?: emptyList()

                val downloadTasks = ArrayList<IApkDownloadTask>()
                val updateTasks = ArrayList<IApkDownloadTask>()
                // Google 系统组件不显示在列表中
                val systemGames = setOf(
                    AppConstance.GOOGLE_SERVICES_FRAMEWORK_ID,
                    AppConstance.GOOGLE_ACCOUNT_MANAGER_ID,
                    AppConstance.GOOGLE_PLAY_SERVICES_ID
                )
                // 分类任务
                for (task in allDownloadTasks) {
                    // A missing or non-numeric extra1 becomes null, which is never in systemGames,
                    // so such tasks are kept.
                    val gameId = task.extra1()?.toLongOrNull()
                    // A task is listed only if it is not for this app itself, is not already in
                    // the Open state and does not have one of the system game ids.
                    if (task.packageName != context.packageName
                        && task.stateApk !is ApkState.Open
                        && gameId !in systemGames
                    ) {
                        // Example: a task with downloadType UPDATE always goes into updateTasks,
                        // and a task of any other type goes there only when
                        // AppScanUtils.compareIsNewVersion returns true for its package and
                        // versionName; otherwise it goes into downloadTasks.
                        if (task.downloadType != DownloadType.UPDATE
                            && !AppScanUtils.compareIsNewVersion(context, task.packageName, task.versionName)
                        ) {
                            downloadTasks.add(task)
                        } else {
                            updateTasks.add(task)
                        }
                    }
                }
                // Replacing both lists at once and clearing isRefreshing ends both the first load
                // and a refresh started by refreshDownloadData.
                _uiState.value = _uiState.value.copy(
                    downloadTasks = downloadTasks,
                    updateTasks = updateTasks,
                    loadingState = LoadingState.Success,
                    isRefreshing = false,
                    errorMessage = null
                )
            } catch (e: Exception) {
                // On failure the previous lists are kept and only the loading state and the
                // refresh flag change, so a failed refresh does not blank the screen.
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error("加载下载列表失败: ${e.message}", e),
                    isRefreshing = false
                )
            }
        }
    }

    fun refreshDownloadData() {
        // isRefreshing is set before loadDownloadData, which then also switches loadingState to
        // Loading; both its success path and its error path set isRefreshing back to false.
        _uiState.value = _uiState.value.copy(
            isRefreshing = true
        )
        loadDownloadData()
    }

    fun selectTab(index: Int) {
        // Changing tab leaves delete mode and drops the selection, because toggleSelectAll and the
        // edit check read whichever list belongs to the current tab.
        _uiState.value = _uiState.value.copy(
            selectedTabIndex = index,
            isDeleteMode = false,
            selectedTasks = emptySet() // 切换标签时清除选择
        )
    }

    fun toggleDeleteMode() {
        val current = _uiState.value
        // Index 0 is the download list and 1 is the update list; any other index never allows
        // editing.
        val canEdit = when (current.selectedTabIndex) {
            0 -> current.downloadTasks.isNotEmpty()
            1 -> current.updateTasks.isNotEmpty()
            else -> false
        }

        // When the list of the current tab is empty, delete mode can be neither entered nor left
        // through this method.
        if (!canEdit) return

        _uiState.value = current.copy(
            isDeleteMode = !current.isDeleteMode,
            selectedTasks = emptySet() // 切换编辑模式时清除选择
        )
    }

    fun toggleTaskSelection(packageName: String) {
        val current = _uiState.value
        // Calling this twice with the same name adds it and then removes it; names are accepted
        // whether or not they appear in either list.
        val newSelection = if (current.selectedTasks.contains(packageName)) {
            current.selectedTasks - packageName
        } else {
            current.selectedTasks + packageName
        }

        _uiState.value = _uiState.value.copy(selectedTasks = newSelection)
    }

    fun toggleSelectAll() {
        val current = _uiState.value
        val currentTasks = when (current.selectedTabIndex) {
            0 -> current.downloadTasks
            1 -> current.updateTasks
            else -> emptyList()
        }
        // Example: with tasks a and b, a selection of {a} becomes {a, b}, and {a, b} becomes
        // empty; on an empty tab, containsAll of an empty set is true, so the selection is
        // cleared.
        val allPackageNames = currentTasks.map { it.packageName }.toSet()
        val isAllSelected = current.selectedTasks.containsAll(allPackageNames)

        _uiState.value = current.copy(
            selectedTasks = if (isAllSelected) emptySet() else allPackageNames
        )
    }

    fun deleteSelectedTasks() {
        val current = _uiState.value
        // With nothing selected, the method returns and no loading dialog is shown.
        if (current.selectedTasks.isEmpty()) return

        // show is paired with a dismiss on both the success path and the failure path below.
        LoadingUtils.show()
        viewModelScope.launch {
            try {
                // 找出选中的任务
                val allTasks = current.downloadTasks + current.updateTasks

                // Tasks are matched by package name across both lists, so every task in either
                // list with a selected package is removed, not just the tasks of the current tab.
                val toDelete = allTasks.filter { it.packageName in current.selectedTasks }

                // 执行删除
                toDelete.forEach { task ->
                    task.removeSuspend()
                }

                // 刷新数据
                loadDownloadData()

                // loadDownloadData launches its own coroutine and returns at once, so this reset
                // of delete mode and selection runs without waiting for the reload.
                _uiState.value = _uiState.value.copy(
                    isDeleteMode = false,
                    selectedTasks = emptySet()
                )
                LoadingUtils.dismiss()
            } catch (e: Exception) {
                // If a removal throws, the later tasks in toDelete are not removed, delete mode
                // and the selection stay as they were, and the list is not reloaded.
                LoadingUtils.dismiss()
                _uiState.value = _uiState.value.copy(
                    errorMessage = "删除失败: ${e.message}"
                )
            }
        }
    }

    /**
     * The branch is chosen by the action argument rather than by task.stateApk, so the caller
     * decides which transition applies; isUpdate only picks the event name.
     */
    fun onDownloadAction(task: IApkDownloadTask, action: ApkState, isUpdate: Boolean) {
        viewModelScope.launch {
            try {
                // Every branch except Open records an analytics event before it acts; if building
                // or sending that event throws, the task call is skipped and errorMessage is set.
                when (action) {
                    is ApkState.None -> {
                        // 埋点：开始下载
                        AnalyticsManager.trackEvent(
                            if (isUpdate) "UpdateTaskItemClick" else "DownloadTaskItemClick",
                            AnalyticsManager.ParamsBuilder()
                                .putString("game_id", task.extra1() ?: "")
                                .putString("game_name", task.name ?: "")
                                .putString("package_name", task.packageName)
                                .putNumber("total_task_count", LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open })
                                .putNumber("active_task_count", LDownloadManager.downloadingCount())
                                .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                                .putString("action_type", "Start")
                                .build()
                        )
                        // The event records total_task_count as the number of tasks whose state is
                        // neither None nor Open, and pending_task_count as the number of tasks in
                        // LDownloadManager.all that are waiting; the same counts are repeated in
                        // the branches below.
                        task.start()
                    }
                    is ApkState.Update -> {
                        // 埋点：更新下载
                        AnalyticsManager.trackEvent(
                            "UpdatePromptClick",
                            AnalyticsManager.ParamsBuilder()
                                .putString("game_id", task.extra1() ?: "")
                                .putString("game_name", task.name ?: "")
                                .putString("package_name", task.packageName)
                                .putString("current_version_code", AppScanUtils.getInstallAppVersionCode(getAppContext(),task.packageName).toString())
                                .putString("latest_version__code", task.versionName ?: "")
                                .putString("prompt_source", "Download")
                                .build()
                        )
                        // This branch logs the installed version code next to the task's
                        // versionName instead of the task counts, then starts the task just as
                        // None does.
                        task.start()
                    }
                    is ApkState.Downloading -> {
                        // 埋点：暂停下载
                        AnalyticsManager.trackEvent(
                            if (isUpdate) "UpdateTaskItemClick" else "DownloadTaskItemClick",
                            AnalyticsManager.ParamsBuilder()
                                .putString("game_id", task.extra1() ?: "")
                                .putString("game_name", task.name ?: "")
                                .putString("package_name", task.packageName)
                                .putNumber("total_task_count", LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open })
                                .putNumber("active_task_count", LDownloadManager.downloadingCount())
                                .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                                .putString("action_type", "Stop")
                                .build()
                        )
                        // Downloading is the only state that stops the task; Stopped, Failed,
                        // None, Update and any unmatched state all call start.
                        task.stop()
                    }
                    is ApkState.Stopped -> {
                        // 埋点：继续下载
                        AnalyticsManager.trackEvent(
                            if (isUpdate) "UpdateTaskItemClick" else "DownloadTaskItemClick",
                            AnalyticsManager.ParamsBuilder()
                                .putString("game_id", task.extra1() ?: "")
                                .putString("game_name", task.name ?: "")
                                .putString("package_name", task.packageName)
                                .putNumber("total_task_count", LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open })
                                .putNumber("active_task_count", LDownloadManager.downloadingCount())
                                .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                                .putString("action_type", "Start")
                                .build()
                        )
                        task.start()
                    }
                    is ApkState.Failed -> {
                        // 埋点：重试下载
                        AnalyticsManager.trackEvent(
                            if (isUpdate) "UpdateTaskItemClick" else "DownloadTaskItemClick",
                            AnalyticsManager.ParamsBuilder()
                                .putString("game_id", task.extra1() ?: "")
                                .putString("game_name", task.name ?: "")
                                .putString("package_name", task.packageName)
                                .putNumber("total_task_count", LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open })
                                .putNumber("active_task_count", LDownloadManager.downloadingCount())
                                .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                                .putString("action_type", "Start")
                                .build()
                        )
                        task.start()
                    }
                    is ApkState.Succeed -> {
                        // 埋点：安装
                        AnalyticsManager.trackEvent(
                            if (isUpdate) "UpdateTaskItemClick" else "DownloadTaskItemClick",
                            AnalyticsManager.ParamsBuilder()
                                .putString("game_id", task.extra1() ?: "")
                                .putString("game_name", task.name ?: "")
                                .putString("package_name", task.packageName)
                                .putNumber("total_task_count", LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open })
                                .putNumber("active_task_count", LDownloadManager.downloadingCount())
                                .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                                .putString("action_type", "下载")
                                .build()
                        )
                        // A second event records the install; installType is 更新 when the package
                        // is already installed and 下载 otherwise, and fileSize comes from the
                        // task's progress.
                        AnalyticsManager.trackDownloadInstallButtonClick(
                            gameId = task.extra1() ?: "",
                            gameName = task.name ?: "",
                            packageName = task.packageName,
                            installType = if (AppScanUtils.isAppInstalled(
                                    getAppContext(),
                                    task.packageName
                                )
                            ) "更新" else "下载",
                            fileSize = task.progress.totalSizeStr(),
                            sourceEntrance = "Download"
                        )
                        // install runs only after both events have been sent without throwing.
                        task.install()
                    }
                    is ApkState.Open -> {
                        // Open launches the app without recording any analytics event.
                        task.openApk()
                    }
                    else -> {
                        // 埋点：其他状态开始下载
                        AnalyticsManager.trackEvent(
                            if (isUpdate) "UpdateTaskItemClick" else "DownloadTaskItemClick",
                            AnalyticsManager.ParamsBuilder()
                                .putString("game_id", task.extra1() ?: "")
                                .putString("game_name", task.name ?: "")
                                .putString("package_name", task.packageName)
                                .putNumber("total_task_count", LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open })
                                .putNumber("active_task_count", LDownloadManager.downloadingCount())
                                .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                                .putString("action_type", "Start")
                                .build()
                        )
                        // Any state not matched above is treated as a start request with the Start
                        // action type.
                        task.start()
                    }
                }
            } catch (e: Exception) {
                // A failure in any branch is reported only through errorMessage; loadingState and
                // the lists are left unchanged.
                _uiState.value = _uiState.value.copy(
                    errorMessage = "操作失败: ${e.message}"
                )
            }
        }
    }

    fun onUpdateTitle() {
        val current = _uiState.value
        // Removes tasks that have reached Open from both lists without asking LDownloadManager
        // again and without touching the selection, so a task whose install finished disappears on
        // the next call.
        val downloadTasks = _uiState.value.downloadTasks.filter { task ->
            task.stateApk !is ApkState.Open
        }
        val updateTasks = _uiState.value.updateTasks.filter { task ->
            task.stateApk !is ApkState.Open
        }
        _uiState.value = current.copy(downloadTasks = downloadTasks, updateTasks = updateTasks)
    }

    fun onGameClick(task: IApkDownloadTask) {
        // 导航到游戏详情页面
        val gameId = task.extra1()?.toLongOrNull()
        // When extra1 is missing or not numeric, the click does nothing.
        if (gameId != null) {
            navigator.navigateToGameDetail(gameId)
        }
    }

    fun clearErrorMessage() {
        // Only errorMessage is reset; an Error loadingState from a failed load stays until
        // loadDownloadData runs again.
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    fun clearSuccessMessage() {
        // Like clearErrorMessage, this changes just one field and leaves the lists, selection and
        // loading state as they are.
        _uiState.value = _uiState.value.copy(successMessage = null)
    }
}
