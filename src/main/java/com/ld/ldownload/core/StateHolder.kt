/*
 * Holds the current download State and a count of consecutive failures. setState and updateState
 * store a new state, reset the downloader's progress when it is None, and update the failure
 * count. updateState can first rebuild the state with new progress through StateBuilder. The
 * create* methods only build states, the set* methods build and store them, and the is* predicates
 * read the stored state.
 */
package com.ld.ldownload.core

import com.ld.ldownload.Progress
import com.ld.ldownload.State
import com.ld.ldownload.StateBuilder

/**
 * 管理状态存、更、查
 */
internal class StateHolder {

    var currentState: State = createNone()
        internal set

    //连续失败次数
    private var failTimes = 0


    fun setState(newState: State, downloader: Downloader? = null): State {
        currentState = newState

        // The progress reset needs a downloader; without one, a None state leaves progress
        // unchanged.
        if (currentState is State.None && downloader != null) {//None状态时重置进度
            downloader.initProgress(0, 0, false)
        }

        when  {
            // Failed is checked first, so every Failed state increments the count. Any other state
            // whose id is 2 or more resets it, and lower ids leave it as is.
            isFailed() -> failTimes++

            currentState.id >= 2 -> failTimes = 0

            else -> Unit
        }

        return currentState
    }


    /**
     * 重新实例化并更新进度
     */
    fun updateState(new: State, progress: Progress? = null, downloader: Downloader? = null): State {
        currentState = if (progress != null) {//重新实例化的时候带上progress
            StateBuilder.updateProgress(new, progress)
        } else {
            new
        }

        if (currentState is State.None && downloader != null) {//None状态时重置进度
            downloader.initProgress(0, 0, false)
        }

        when  {
            isFailed() -> failTimes++

            currentState.id >= 2 -> failTimes = 0

            else -> Unit
        }

        return currentState
    }

    /**
     * Only None, Failed and Stopped allow a new start.
     */
    fun canStart() =
        currentState is State.None || currentState is State.Failed || currentState is State.Stopped

    fun createDownloading(progress: Progress) = StateBuilder.createDownloading(progress)

    fun createFailed(progress: Progress, error: Exception? = null) = StateBuilder.createFailed(progress, error)

    fun createInitializing() = StateBuilder.createInitializing()

    fun createNone() = StateBuilder.createNone()

    fun createStopped(progress: Progress) = StateBuilder.createStopped(progress)

    fun createSucceed(progress: Progress) = StateBuilder.createSucceed(progress)

    fun createWaiting(progress: Progress = Progress()) = StateBuilder.createWaiting(progress)

    /**
     * Waiting counts as ended here even though isStarted also counts it as started.
     */
    fun isEnd() =
        currentState is State.None
                || currentState is State.Waiting
                || currentState is State.Stopped
                || currentState is State.Failed
                || currentState is State.Succeed

    fun isFailed() = currentState is State.Failed

    /**
     * True once five Failed states arrive without any state of id 2 or more between them.
     */
    fun isLargeFail() = failTimes >= MAX_FAIL_TIMES

    fun isNone() = currentState is State.None

    fun isStarted() = currentState is State.Waiting || currentState is State.Downloading

    fun isSucceed() = currentState is State.Succeed

    fun isWaiting() = currentState is State.Waiting

    fun setDownloading(progress: Progress) = setState(createDownloading(progress))

    fun setFailed(progress: Progress, error: Exception? = null) = setState(createFailed(progress, error))

    fun setStopped(progress: Progress) = setState(createStopped(progress))

    fun setSucceed(progress: Progress) = setState(createSucceed(progress))

    /**
     * Only the stored state changes; the failure count and the downloader's progress are left
     * untouched.
     */
    fun updateProgress(newProgress: Progress) =
        StateBuilder.updateProgress(currentState, newProgress).also { currentState = it }

    companion object{
        const val MAX_FAIL_TIMES = 5
    }
}
