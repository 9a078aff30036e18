/*
 * Tracks one download's lifecycle: a lazily created StateHolder holds the current State, and each
 * change is copied into a MutableStateFlow, saved through config.persistentManager and reported
 * through callbackDispatcher. The hooks onWaiting, onDownloading, onStopped, onSucceed and onError
 * follow the same order: update the holder, publish to the flow, persist, then dispatch and log.
 * Stored state is loaded once, from a given model or by looking up param.tag(), and the
 * initialized flag blocks any second load. Observers get a StateFlow built from the state flow
 * combined with the progress flow.
 */
package com.ld.ldownload.core

import com.ld.ldownload.INormalDownloadTask
import com.ld.ldownload.Progress
import com.ld.ldownload.State
import com.ld.ldownload.database.DownloadModel
import com.ld.ldownload.database.toDownloadModel
import com.ld.ldownload.database.toState
import com.ld.ldownload.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 普通下载任务类
 *
 * 实现普通下载任务的状态管理、进度报告和下载控制功能。
 * 负责普通下载的生命周期管理，包括状态持久化和回调通知。
 *
 * @property coroutineScope 协程作用域
 * @property param 下载任务参数
 * @property config 下载配置
 */
class NormalDownloadTask internal constructor(
    coroutineScope: CoroutineScope,
    param: DownloadParam,
    config: DownloadConfig
) : BaseDownloadTask(
    coroutineScope = coroutineScope,
    param = param,
    config = config
), INormalDownloadTask {

    /**
     * Set to true only after a stored or fresh state is loaded; both load paths return early once
     * it is set, so a late load cannot overwrite the live state.
     */
    private var initialized = false
    
    private val stateHolder: Lazy<StateHolder> = lazy { StateHolder() }
    
    /**
     * Reading stateHolder.value here creates the holder when the task is built, so the flow starts
     * at the holder's initializing state.
     */
    private val stateFlow: MutableStateFlow<State> = MutableStateFlow(stateHolder.value.createInitializing())

    /**
     * Built on the first call to state(), then the same instance is returned to every caller.
     */
    private val stateFlowLazy: Lazy<StateFlow<State>> = lazy {
        createStateFlow(this, config, coroutineScope)
    }

    override val progress: Progress
        get() = stateHolder.value.currentState.progress
    override val state: State
        get() = stateHolder.value.currentState

    override fun buildProgress(): Progress = stateHolder.value.currentState.progress

    override fun canStart(): Boolean = stateHolder.value.canStart()

    override suspend fun onStopped() {
        // One progress snapshot feeds both the holder and the pause callback, so the stored and
        // reported progress match.
        val p = currentProgress
        stateHolder.value.setStopped(p)
        stateFlow.value = stateHolder.value.currentState
        persistState()
        callbackDispatcher?.dispatchDownloadPaused(param, p)
        log("url ${param.url} download task stopped.")
    }

    override suspend fun onSucceed() {
        val p = currentProgress
        stateHolder.value.setSucceed(p)
        stateFlow.value = stateHolder.value.currentState
        persistState()
        // When file() returns null, the completion callback gets an empty path.
        val path = file()?.absolutePath ?: ""
        callbackDispatcher?.dispatchDownloadCompleted(param, p, path)
        log("url ${param.url} download task succeed.")
    }

    override val isFailed: Boolean get() = stateHolder.value.isFailed()

    override val isWaiting: Boolean get() = stateHolder.value.isWaiting()

    override val isStarted: Boolean get() = stateHolder.value.isStarted()

    override val isNone: Boolean get() = stateHolder.value.isNone()

    override val isEnded: Boolean get() = stateHolder.value.isEnd()

    override val isSucceed: Boolean get() = stateHolder.value.isSucceed()

    override val isFatalError: Boolean get() = stateHolder.value.isLargeFail()

    override fun progress(interval: Long, ensureLast: Boolean): Flow<Progress> =
        baseProgressFlow(interval, ensureLast)

    override fun state(interval: Long, initScope: CoroutineScope?): StateFlow<State> {
        // initState runs in the background and this method returns at once, so collectors see the
        // current holder state until loading publishes a new one.
        if (!initialized) {
            (initScope ?: coroutineScope).launch { initState() }
        }
        return stateFlowLazy.value
    }

    /**
     * Unlike the other hooks, this updates the holder and flow without persisting or dispatching a
     * callback.
     */
    override suspend fun resetToNone() {
        val n = stateHolder.value.createNone()
        stateHolder.value.setState(n, downloader)
        stateFlow.value = n
        log("url ${param.url} download task none.")
    }

    override suspend fun onDownloading() {
        val p = queryCurrentProgress()
        // Checked before setDownloading changes the state: if the queried progress can be
        // reported, the task counts as resumed and gets the resumed callback instead of the
        // started one.
        val resumed = isProgressReportable(p)
        stateHolder.value.setDownloading(p)
        stateFlow.value = stateHolder.value.currentState
        progressState.value++
        persistState()
        if (resumed) {
            callbackDispatcher?.dispatchDownloadResumed(param, p)
            log("url ${param.url} download task resumed.")
        } else {
            callbackDispatcher?.dispatchDownloadStarted(param, p)
            log("url ${param.url} download task start.")
        }
        // Called only after the started or resumed callback has been dispatched.
        markStarted()
    }

    override suspend fun onWaiting() {
        val p = queryCurrentProgress()
        val w = stateHolder.value.createWaiting(p)
        stateHolder.value.setState(w, downloader)
        stateFlow.value = w
        persistState()
        log("url ${param.url} download task waiting.")
    }

    override suspend fun correctState() {
        // This only acts when isEnded, which reads the holder's isEnd flag.
        if (!isEnded) return
        val currentState = stateHolder.value.currentState
        // A Succeed state whose file is missing or has the wrong size falls back to None
        val correctedState = if (currentState is State.Succeed) {
            val file = file()
            if (file == null || !file.exists()) {
                stateHolder.value.createNone().also {
                    log("State for ${param.url} corrected from Succeed to None: file is invalid.")
                }
            } else {
                // A total of 0 or less skips the size check, so an existing file is kept. With a
                // total of 1000 and a file length of 900, the state falls back to None.
                val total = currentState.progress.totalSize
                if (total > 0L && file.length() != total) {
                    stateHolder.value.createNone().also {
                        log("State for ${param.url} corrected from Succeed to None: file is invalid.")
                    }
                } else null
            }
        } else null
        // Only a corrected state is written back; states that are not Succeed, and valid Succeed
        // states, are left untouched.
        correctedState?.let {
            stateHolder.value.setState(it, downloader)
            stateFlow.value = it
            persistState()
        }
    }

    override suspend fun onError(throwable: Throwable) {
        val p = currentProgress
        // The throwable becomes the cause of a new Exception that keeps its message.
        val fail = stateHolder.value.createFailed(p, Exception(throwable.message, throwable))
        stateHolder.value.setState(fail, downloader)
        stateFlow.value = stateHolder.value.currentState
        persistState()
        callbackDispatcher?.dispatchDownloadFailed(param, p, throwable)
        log("url ${param.url} download task failed.")
        // A non-retryable error still records the failure and sends the failed callback before
        // remove() runs.
        if (isNonRetryable(throwable)) {
            remove()
            log("fail, reset task, largeFail = ${stateHolder.value.isLargeFail()}, throwable = $throwable")
        }
    }

    /**
     * A Waiting state inserts the record only if it is missing, so waiting again does not replace
     * an existing record; every other state updates it.
     */
    private suspend fun persistState() {
        // Like the APK task: the record is created when the task starts waiting, then updated
        val downloadModel = stateHolder.value.currentState.toDownloadModel(param)
        if (stateHolder.value.currentState is State.Waiting) {
            config.persistentManager.insertIfNotExists(downloadModel)
        } else {
            config.persistentManager.update(downloadModel)
        }
    }

    /**
     * 使用持久化数据初始化状态
     *
     * 当需要从持久化存储中恢复状态时调用此方法。
     *
     * @param model 持久化的下载模型
     */
    internal override fun initStateFromModel(model: DownloadModel) {
        // When a model is supplied directly, the persistent store is not read.
        if (initialized) return
        
        val state = model.toState(stateHolder.value)
        stateHolder.value.setState(state, downloader)
        stateFlow.value = stateHolder.value.currentState
        initialized = true
    }

    internal override suspend fun initState() {
        if (initialized) return
        
        // The record is looked up by param.tag(); a missing record leaves the task in None without
        // saving anything.
        val entity: DownloadModel? = config.persistentManager.getByID(param.tag())
        if (entity != null) {
            val state = entity.toState(stateHolder.value)
            stateHolder.value.setState(state, downloader)
            stateFlow.value = stateHolder.value.currentState
        } else {
            // With no stored record the state becomes None, and resetToNone does not persist it.
            resetToNone()
        }
        initialized = true
    }

    companion object {
        /**
         * The progress values are discarded and only the state is passed on, so the progress flow,
         * sampled at config.downloadingInterval, only makes the combined flow emit again.
         * SharingStarted.Lazily starts collecting in the task's scope when the first subscriber
         * arrives, seeded with the holder's current state.
         */
        private fun createStateFlow(
            task: NormalDownloadTask,
            config: DownloadConfig,
            coroutineScope: CoroutineScope
        ): StateFlow<State> {
            val interval = config.downloadingInterval
            return combine(
                task.stateFlow,
                task.baseProgressFlow(interval, false)
            ) { state, _ -> state }
                .stateIn(coroutineScope, SharingStarted.Lazily, task.stateHolder.value.currentState)
        }
    }
}
