/*
 * Delegates to StateBuilder.updateProgress, so callers can invoke an instance like a function with
 * a state and progress.
 */
package com.ld.ldownload.core

import com.ld.ldownload.Progress
import com.ld.ldownload.State
import com.ld.ldownload.StateBuilder

/**
 * 状态进度更新器。
 *
 * 输入旧状态 + 进度 → 输出新状态。
 */
internal class ProgressStateUpdater {
    suspend operator fun invoke(state: State, progress: Progress): State {
        return StateBuilder.updateProgress(state, progress)
    }
}
