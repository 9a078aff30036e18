/*
 * Builds immutable ApkState values from a package name and a Progress, one factory per state, plus
 * updateProgress, which copies an existing state with new progress. Initializing, None, Waiting,
 * Open and Update default to an empty Progress(), while Downloading, Stopped, Failed and Succeed
 * require the caller to pass one. Callers never mutate a state: they call updateProgress to get a
 * new object of the same subtype, with the same package name and, for Failed, the same error
 * cause.
 */
package com.ld.ldownload

/**
 * Apk状态构建工具类
 */
internal object ApkStateBuilder {
    
    /**
     * 创建Initializing状态
     */
    fun createInitializing(packageName: String, progress: Progress = Progress()): ApkState.Initializing {
        // The default Progress() has zero sizes, zero speed and isChunked false, so its percent()
        // is whatever ratio gives for 0 of 0.
        return ApkState.Initializing(packageName, progress)
    }
    
    /**
     * 创建None状态
     */
    fun createNone(packageName: String, progress: Progress = Progress()): ApkState.None {
        return ApkState.None(packageName, progress)
    }
    
    /**
     * 创建Waiting状态
     */
    fun createWaiting(packageName: String, progress: Progress = Progress()): ApkState.Waiting {
        return ApkState.Waiting(packageName, progress)
    }
    
    /**
     * 创建Downloading状态
     */
    fun createDownloading(packageName: String, progress: Progress): ApkState.Downloading {
        return ApkState.Downloading(packageName, progress)
    }
    
    /**
     * 创建Stopped状态
     */
    fun createStopped(packageName: String, progress: Progress): ApkState.Stopped {
        return ApkState.Stopped(packageName, progress)
    }
    
    /**
     * 创建Failed状态
     */
    fun createFailed(packageName: String, progress: Progress, error: Exception? = null): ApkState.Failed {
        // error defaults to null, so a failure can be recorded without a cause, and updateProgress
        // carries this value over unchanged.
        return ApkState.Failed(packageName, progress, error)
    }
    
    /**
     * 创建Succeed状态
     */
    fun createSucceed(packageName: String, progress: Progress): ApkState.Succeed {
        return ApkState.Succeed(packageName, progress)
    }
    
    /**
     * 创建Open状态
     */
    fun createOpen(packageName: String, progress: Progress = Progress()): ApkState.Open {
        return ApkState.Open(packageName, progress)
    }
    
    /**
     * 创建Update状态
     */
    fun createUpdate(packageName: String, progress: Progress = Progress()): ApkState.Update {
        return ApkState.Update(packageName, progress)
    }
    
    /**
     * 更新进度
     */
    fun updateProgress(currentState: ApkState, newProgress: Progress): ApkState {
        // This when is an expression with no else branch, so each ApkState subtype needs its own
        // branch here. Only the progress changes: for example, a Downloading state for a package
        // given Progress(50, 100) returns a new Downloading for that package with that progress.
        return when (currentState) {
            is ApkState.Initializing -> ApkState.Initializing(currentState.packageName, newProgress)
            is ApkState.None -> ApkState.None(currentState.packageName, newProgress)
            is ApkState.Waiting -> ApkState.Waiting(currentState.packageName, newProgress)
            is ApkState.Downloading -> ApkState.Downloading(currentState.packageName, newProgress)
            is ApkState.Stopped -> ApkState.Stopped(currentState.packageName, newProgress)
            is ApkState.Failed -> ApkState.Failed(currentState.packageName, newProgress, currentState.errorCause)
            is ApkState.Succeed -> ApkState.Succeed(currentState.packageName, newProgress)
            is ApkState.Open -> ApkState.Open(currentState.packageName, newProgress)
            is ApkState.Update -> ApkState.Update(currentState.packageName, newProgress)
        }
    }
}
