/*
 * Binds a task, so invoking it toggles that task's package name.
 */
package com.ld.acc.game.ui.download

import com.ld.ldownload.IApkDownloadTask

class TaskToggleAction(
    private val onTaskToggle: (String) -> Unit,
    private val task: IApkDownloadTask
) : () -> Unit {
    override fun invoke() {
        onTaskToggle(task.packageName)
    }
}
