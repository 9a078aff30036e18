/*
 * Saves a GMS install outcome, then re-reads install status and pending updates to refresh the UI.
 * Whole calls run one at a time under the shared mutex, and the main-thread UI update finishes
 * before the lock is released.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// 各部分的安装结果依次保存、检查并提交，先算出的更新状态不会盖过后算出的
private val gmsInstallResultMutex = Mutex()

/**
 * 保存 GMS 安装结果并更新 UI 状态
 * @param success 安装是否成功
 * @param game GMS 游戏对象（可为 null，用于保存更新时间）
 */
internal suspend fun VASpaceViewModel.saveGmsInstallResult(success: Boolean, game: Game?) = gmsInstallResultMutex.withLock {
    // Only a successful install with a non-null game stores an install time, and only when the
    // converted timestamp is positive.
    if (success && game != null) {
        val timestamp = TimeUtils.convertDateToTimestamp(game.latestPublicTime)
        if (timestamp > 0) {
            VirtualAppManager.saveGmsInstallTime(game.packageId, timestamp)
            LogUtils.d("VASpaceViewModel", "GMS 组件 ${game.gameName} 安装成功，已保存更新时间: $timestamp (${game.latestPublicTime})")
        }
    }
    val gmsInstalled = VirtualAppManager.isGmsInstalled()
    // When GMS is absent, no update check runs and an empty map is passed on.
    val hasUpdate = if (gmsInstalled) checkGmsHasUpdate() else emptyMap()
    val installState = if (gmsInstalled) VirtualAppManager.AppState.Installed else VirtualAppManager.AppState.NotInstalled
    withContext(Dispatchers.Main) {
        updateGmsInstallState(this@saveGmsInstallResult, gmsInstalled, installState, hasUpdate)
    }
}
