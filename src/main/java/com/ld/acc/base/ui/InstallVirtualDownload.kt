/*
 * Installs a downloaded APK file into the virtual space and records analytics around it. It can
 * first show the game as installing, then records a task-click event with download task counts and
 * an import-click event. It runs the file install while timing it, then records the result. The
 * download task is removed only after a successful install.
 */
package com.ld.acc.base.ui

import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.LDownloadManager
import java.io.File

suspend fun installVirtualDownload(
    addToVaSpaceList: Boolean,
    viewModel: GameServiceSelectionViewModel,
    game: IGameInfo,
    source: String,
    task: IApkDownloadTask,
    apkFile: File,
    uninstallFirst: Boolean,
    recommModuleId: String?,
    recommModuleName: String?
) {
    // 立即显示安装中状态
    if (addToVaSpaceList) {
        // The installing state is shown only when requested.
        viewModel.notifyVirtualGameAdded(game, VirtualAppManager.ActionStatus.Installing)
    }
    
    // 上报下载任务点击事件
    val currentTaskCount = LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open }
    // Counts tasks in any state other than None and Open, so three tasks in None, Open and any
    // other state give 1.
    val activeTaskCount = LDownloadManager.downloadingCount()
    val pendingTaskCount = LDownloadManager.all.count { it.isWaiting }
    
    // The optional module id and name are added only when non-null, so the event leaves out those
    // keys rather than sending empty values.
    val params = AnalyticsManager.ParamsBuilder()
        .putString("game_id", game.id.toString())
        .putString("game_name", game.gameName)
        .putString("package_name", game.getDownloadPackageId())
        .putNumber("total_task_count", currentTaskCount)
        .putNumber("active_task_count", activeTaskCount)
        .putNumber("pending_task_count", pendingTaskCount)
        .putString("action_type", "Install")
        .apply {
            // 只添加非空参数
            recommModuleId?.let { putString("gamelibrarymodule_id", it) }
            recommModuleName?.let { putString("gamelibrarymodule_name", it) }
        }
        .build()
    
    AnalyticsManager.trackEvent("DownloadTaskItemClick", params)

    // This event takes the package name from the task and the game id and name from game, while
    // the result event below reads the id and name from the task params, falling back to empty
    // strings.
    AnalyticsManager.trackEvent(
        "CloudImportClick", AnalyticsManager.ParamsBuilder()
            .putString("source_entrance", source)
            .putString("game_id", game.id.toString())
            .putString("game_name", game.gameName)
            .putString("package_name", task.param.packageName)
            .putString("Import_id", task.progress.totalSizeStr())
            .putString("Import_type", "manual")
            .build()
    )
    
    // The duration covers only the install call and is cut down to whole seconds, so 2999 ms
    // reports 0 and 3500 ms reports 3.
    val startTime = System.currentTimeMillis()
    val result = VirtualAppManager.installPackageWithFile(
        file = apkFile,
        packageName = game.packageId,
        uninstallFirst = uninstallFirst
    )
    
    // 上报安装结果
    AnalyticsManager.trackEvent(
        "CloudImportResult",
        AnalyticsManager.ParamsBuilder()
            .putString("source_entrance", source)
            .putString("game_id", task.param.extra1 ?: "")
            .putString("game_name", task.param.name ?: "")
            .putString("package_name", task.param.packageName)
            .putString("Import_id", task.progress.totalSizeStr())
            .putString("Import_type", "manual")
            .putString("cloudimport_status", if (result?.isSuccess == true) "SUCCESS" else "FAIL")
            .putString("cloudImport_duration", ((System.currentTimeMillis() - startTime) / 1000).toString())
            .putString("failure_reason", result?.errorMsg ?: "未知原因")
            .build()
    )
    // A null or failed result keeps the download task. failure_reason above is sent on success
    // too, as 未知原因 when errorMsg is null.
    if (result?.isSuccess == true) {
        task.removeSuspend()
    }
}
