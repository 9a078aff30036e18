/*
 * Central factory for State values; updateProgress replaces the progress in a state while keeping
 * its kind, so a progress update never moves a task to another state.
 */
package com.ld.ldownload

object StateBuilder {

    fun createNone() = State.None()

    fun createInitializing() = State.Initializing()

    fun createWaiting(progress: Progress = Progress()) = State.Waiting(progress)

    fun createDownloading(progress: Progress) = State.Downloading(progress)

    fun createStopped(progress: Progress) = State.Stopped(progress)

    fun createFailed(progress: Progress, error: Exception? = null) = State.Failed(progress, error)

    fun createSucceed(progress: Progress) = State.Succeed(progress)

    /**
     * For example, a Failed state with an error yields Failed(newProgress, same error), while None
     * and Initializing ignore newProgress and come back with a default Progress.
     */
    fun updateProgress(currentState: State, newProgress: Progress): State {
        return when (currentState) {
            is State.None -> createNone()
            is State.Initializing -> createInitializing()
            is State.Waiting -> createWaiting(newProgress)
            is State.Downloading -> createDownloading(newProgress)
            is State.Stopped -> createStopped(newProgress)
            is State.Failed -> createFailed(newProgress, currentState.errorCause)
            is State.Succeed -> createSucceed(newProgress)
        }
    }
}
