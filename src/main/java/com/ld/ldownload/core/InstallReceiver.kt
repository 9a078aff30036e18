/*
 * Reacts to package install, update and removal broadcasts, using the package name taken from the
 * intent data. On install or replace, if that package's TaskManager entry is an ApkDownloadTask,
 * it notifies the callback dispatcher, deletes the APK in a coroutine and moves the task to the
 * open state. A removal that is not part of an update deletes the database records for that
 * package name and drops the task from TaskManager.
 */
package com.ld.ldownload.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ld.ldownload.utils.clear
import com.ld.ldownload.utils.log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 应用安装/卸载监听器
 * 监听系统安装和卸载广播，处理清理安装包、状态更新和数据库删除逻辑
 */
internal class InstallReceiver(
    private val taskManager: TaskManager,
    private val persistentManager: PersistentManager
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with no data URI are ignored.
        val packageName = intent.data?.encodedSchemeSpecificPart ?: return
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_REPLACED -> handleInstalled(packageName)
            Intent.ACTION_PACKAGE_REMOVED -> {
                // An update sends a removal with the replacing flag first; the task is kept.
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                GlobalScope.launch {
                    // 从数据库删除记录
                    val deleted = persistentManager.deleteByID(packageName)
                    if (deleted > 0) {
                        "InstallReceiver: package $packageName uninstalled, removed $deleted record(s) from database".log()
                    }
                    
                    // 从内存中移除任务
                    val task = taskManager.get(packageName)
                    if (task is BaseDownloadTask) {
                        taskManager.remove(task)
                    }
                }
            }
        }
    }

    /**
     * 处理应用安装完成
     * - 通知业务层
     * - 清理安装包，将状态更新为 Open
     */
    private fun handleInstalled(packageName: String) {
        val task = taskManager.get(packageName)
        if (task is ApkDownloadTask) {
            // 通知业务层
            task.callbackDispatcher?.dispatchInstallCompleted(task.param, true)
            // The file delete runs on GlobalScope, so updateInstallAndOpen below can run before
            // the file is gone.
            GlobalScope.launch {
                // 清理安装包
                task.file()?.clear()
                "InstallReceiver: cleared APK file for $packageName".log()
            }
            task.updateInstallAndOpen() // 将状态更新为 Open
            "InstallReceiver: package $packageName installed, state updated to Open".log()
        }
    }
}
