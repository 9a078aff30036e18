/*
 * Defines the shared lifecycle of a download task; subclasses supply the state changes and
 * buildProgress. start records the task with the task manager and launches StartTaskAction.
 * suspendStart then runs one download coroutine on the IO dispatcher and suspends until that
 * coroutine ends. Progress is read from the current downloader when one is set, otherwise from
 * buildProgress, and is polled into flows that restart whenever progressFlow changes. Removal
 * resets state and dispatches callbacks first, then, holding mutex, dequeues the task, cancels the
 * job, deletes the file and drops the persisted record.
 */
package com.ld.ldownload.core

import com.ld.ldownload.IBaseDownloadTask
import com.ld.ldownload.Progress
import com.ld.ldownload.callback.CallbackDispatcher
import com.ld.ldownload.database.DownloadModel
import com.ld.ldownload.exception.DownloadOutOfSpaceException
import com.ld.ldownload.exception.HttpException
import com.ld.ldownload.exception.TmpFileErrorException
import com.ld.ldownload.notification.NotificationIntegration
import com.ld.ldownload.utils.clear
import com.ld.ldownload.utils.log
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 下载任务基类
 */
abstract class BaseDownloadTask(
    val coroutineScope: CoroutineScope,
    override val param: DownloadParam,
    val config: DownloadConfig
) : IBaseDownloadTask {

    /**
     * 进度刷新触发源，每次变化都会重新开始进度轮询
     */
    private val progressFlow = MutableStateFlow(0)

    /**
     * 回调分发器
     */
    internal val callbackDispatcher: CallbackDispatcher? = config.callbackConfig?.let {
        // Null when callbackConfig is absent; every dispatch goes through a safe call, so tasks
        // without callbacks still run and can be removed.
        CallbackDispatcher(it)
    }

    /**
     * 清理资源时使用的锁
     */
    internal val mutex = Mutex()

    /**
     * 通知集成器
     */
    internal var notificationIntegration: NotificationIntegration? =
        if (config.notificationConfig.enabled) {
            // Decided once at construction from notificationConfig.enabled; because this is a var,
            // it can still be replaced or cleared later.
            NotificationIntegration(ContextHolder.context, config.notificationConfig)
        } else {
            null
        }

    /**
     * 协程异常处理器
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, t ->
        if (t !is CancellationException) {
            // Cancellation is skipped so that the cancels done by stop and removeSuspend are not
            // reported as failures. Other errors are logged, and onError runs in a new coroutine
            // because this handler is not a suspending context.
            t.log()
            coroutineScope.launch { onError(t) }
        }
    }

    /**
     * 下载协程
     */
    internal var downloadJob: Job? = null

    /**
     * 下载器
     */
    private var mDownloader: Downloader? = null

    /**
     * 启动任务的协程
     */
    private var mStartTask: Job? = null

    /**
     * 进度监听器（弱引用避免内存泄漏）
     */
    private var mProgressListener: WeakReference<ProgressListener>? = null

    /**
     * 上次进度更新时间
     */
    private var lastProgressUpdateTime = 0L

    /**
     * 任务是否已标记为启动
     */
    internal var started = false

    /**
     * 下载任务的进度Flow
     */
    val progressState get() = progressFlow

    /**
     * 获取下载器
     */
    val downloader: Downloader? get() = mDownloader
    /**
     * A null downloader makes currentProgress and queryCurrentProgress fall back to buildProgress.
     */
    fun setDownloader(downloader: Downloader?){
        mDownloader = downloader
    }

    /**
     * 获取当前进度（同步版本，不暂停任务）
     * 返回下载器的实时进度，如果下载器不存在则返回模型构建的进度
     */
    val currentProgress: Progress get() {
        // 直接从下载器获取实时进度对象
        return mDownloader?.currentProgress() ?: buildProgress()
    }

    /**
     * 获取当前进度（异步版本，不暂停下载器）
     * 通过协程从下载器获取进度，下载器不存在或无结果时返回模型构建的进度
     */
    suspend fun queryCurrentProgress(): Progress {
        // Falls back to buildProgress both when there is no downloader and when queryProgress
        // yields null.
        return mDownloader?.queryProgress() ?: buildProgress()
    }

    // ========== IBaseDownloadTask 实现 ==========

    override val progress: Progress
        get() = buildProgress()

    override fun progress(interval: Long, ensureLast: Boolean): Flow<Progress> =
        baseProgressFlow(interval, ensureLast)

    /**
     * 按间隔轮询进度，完成时根据 ensureLast 决定是否发送最后一次进度
     */
    internal fun baseProgressFlow(interval: Long, ensureLast: Boolean): Flow<Progress> =
        progressFlow.flatMapLatest {
            // flatMapLatest cancels the running poll and starts a new one for each new
            // progressFlow value; as a StateFlow, setting an equal value does not restart it.
            // lastSent is created fresh for each poll. Example: with interval 500 and ensureLast
            // true, a progress is sent every 500 ms until one is completed; that one is sent once
            // and the poll ends. With ensureLast false, the completed progress is never emitted.
            var lastSent = false
            channelFlow {
                while (isActive) {
                    val progress = queryCurrentProgress()
                    if (progress.isCompleted()) {
                        if (ensureLast && !lastSent) {
                            lastSent = true
                            send(progress)
                        }
                        break
                    }
                    send(progress)
                    // The real gap between emissions is interval plus the time
                    // queryCurrentProgress takes.
                    delay(interval)
                }
            }
        }

    /**
     * 添加进度监听
     * @param listener 进度监听器
     * @note 使用弱引用，避免内存泄漏
     */
    internal fun addProgressListener(listener: ProgressListener) {
        // Replaces any earlier listener, so only one listener is held at a time.
        mProgressListener = WeakReference(listener)
    }

    /**
     * 移除进度监听
     */
    internal fun removeProgressListener() {
        mProgressListener = null
    }

    /**
     * 文件
     */
    override fun file(): File? {
        // Returns null unless both saveName and savePath are non-empty.
        return if (param.saveName.isNotEmpty() && param.savePath.isNotEmpty()) {
            File(param.savePath, param.saveName)
        } else {
            null
        }
    }

    /**
     * 扩展字段
     */
    override fun extra1(): String? {
        return param.extra1
    }

    override fun extra2(): String? {
        return param.extra2
    }

    /**
     * 启动任务
     */
    override fun start() {
        // The task is added to taskManager before launching, even if a later start cancels this
        // coroutine. The lock keeps concurrent start calls from each keeping their own mStartTask.
        config.taskManager.add(this)

        // Only the newest start coroutine is kept; an earlier one is cancelled. It queues the
        // task, and a queue worker then runs suspendStart.
        synchronized(this) {
            mStartTask?.cancel()
            mStartTask = coroutineScope.launch {
                doStart()
            }
        }
    }

    /**
     * 停止任务
     */
    override fun stop() {
        if (isStarted) {
            // Does nothing unless isStarted; otherwise StopTaskAction runs asynchronously.
            coroutineScope.launch { StopTaskAction(this@BaseDownloadTask)() }
        }
    }

    /**
     * 删除任务
     */
    override fun remove() {
        // Fire-and-forget; callers that must wait for cleanup call removeSuspend directly.
        coroutineScope.launch { removeSuspend() }
    }

    /**
     * 删除任务
     */
    override suspend fun removeSuspend() {
        // 1. 停止启动协程和当前下载
        mStartTask?.cancel()
        // The state is reset and listeners notified before cleanup waits on mutex, so observers
        // see the removal even while the lock is held elsewhere.
        resetToNone()

        // 2. 分发移除回调
        callbackDispatcher?.dispatchDownloadRemoved(param)

        // 3. 取消通知
        notificationIntegration?.onDownloadStoppedOrRemove(this)

        // 4. 加锁清理资源
        mutex.withLock {
            // 从队列中移除
            config.queue.dequeue(this)

            // 取消下载协程
            downloadJob?.cancel()
            // join waits until the cancelled download has stopped, so the file below is not
            // deleted while it may still be written.
            downloadJob?.join()
            downloadJob = null

            // 从任务管理器移除
            config.taskManager.remove(this)

            // 删除文件
            file()?.let { file ->
                file.clear()
            }

            // 重置下载器状态
            mDownloader?.initProgress(0, 0, false)

            // 从持久层删除记录
            config.persistentManager.deleteByID(param.tag())
        }
    }

    // ========== 抽象方法 ==========

    /**
     * 初始化下载状态
     */
    internal abstract suspend fun initState()

    /**
     * 从模型初始化下载状态
     */
    internal abstract fun initStateFromModel(model: DownloadModel)

    /**
     * 重置为 None 状态
     */
    internal abstract suspend fun resetToNone()

    /**
     * 处理下载停止
     */
    internal abstract suspend fun onStopped()

    /**
     * 转为等待状态
     */
    internal abstract suspend fun onWaiting()

    /**
     * 矫正状态
     */
    internal abstract suspend fun correctState()

    /**
     * 处理错误
     */
    internal abstract suspend fun onError(throwable: Throwable)

    internal abstract suspend fun onDownloading()

    internal abstract suspend fun onSucceed()

    // ========== 内部辅助方法 ==========

    /**
     * 下载协程是否正在运行
     */
    internal fun checkJob(): Boolean = downloadJob?.isActive == true

    /**
     * 启动协程
     */
    internal suspend fun suspendStart() {
        // 1. 如果任务正在运行，则忽略此启动请求
        if (checkJob()) {
            // An active job is left running; a repeated start does not restart it.
            return
        }

        // 2. 如果 download_id 为空，分配新的 ID
        if (param.downloadId.isEmpty()) {
            // The ID is stored on param, so later starts of the same task reuse it.
            param.downloadId = generateDownloadId()
            log("Assigned new download_id: ${param.downloadId} for URL: ${param.url}")
        }

        // 3. 取消旧任务以确保一个干净的开始
        downloadJob?.cancel()

        // 4. 创建并启动新的下载协程
        downloadJob = coroutineScope.launch(exceptionHandler + Dispatchers.IO) {
            // Runs on Dispatchers.IO with exceptionHandler added to the context.
            doDownload()
        }
        // Joining makes suspendStart last for the whole download, so its caller stays busy until
        // the job completes or is cancelled.
        downloadJob?.join()
    }

    /**
     * 开始下载流程
     */
    protected open suspend fun doStart() = StartTaskAction(this)()

    /**
     * 执行下载流程
     */
    protected open suspend fun doDownload() = coroutineScope { downloadTaskCoroutine(this@BaseDownloadTask) }

    /**
     * 构建Progress对象
     */
    internal abstract fun buildProgress(): Progress

    /**
     * 判断任务是否可以启动
     */
    abstract override fun canStart(): Boolean

    /**
     * 判断错误是否为非重试类型
     */
    internal fun isNonRetryable(e: Throwable): Boolean {
        // Any true condition stops retrying. For example, HTTP 404 is non-retryable, while 503
        // stays retryable unless isFatalError is set.
        return isFatalError ||
                e is TmpFileErrorException ||
                e is DownloadOutOfSpaceException ||
                (e is HttpException && e.code in 400..499)
    }

    /**
     * 判断是否为致命错误
     */
    abstract val isFatalError: Boolean

    /**
     * 判断任务是否已启动
     */
    abstract override val isStarted: Boolean

    /**
     * 判断任务是否空闲
     */
    abstract override val isNone: Boolean

    /**
     * 判断任务是否失败
     */
    abstract override val isFailed: Boolean

    /**
     * 判断任务是否已完成
     */
    abstract override val isSucceed: Boolean

    abstract override val isWaiting: Boolean

    /**
     * 任务是否处于结束状态
     */
    internal abstract val isEnded: Boolean

    /**
     * 标记任务已启动
     */
    fun markStarted() {
        started = true
    }

    /**
     * 判断任务是否应该报告进度
     */
    fun isProgressReportable(progress: Progress): Boolean {
        // Nothing is reported before markStarted or while downloadSize is zero.
        return started && progress.downloadSize > 0
    }

    /**
     * 通知进度监听器
     * @param progress 进度数据
     */
    internal suspend fun notifyProgressListener(progress: Progress) {
        val listener = mProgressListener?.get() ?: return
        val interval = config.notificationConfig.progressUpdateInterval
        val currentTime = System.currentTimeMillis()

        // Throttles updates. For example, with interval 1000 and the last update at 5000 ms, a
        // call at 5600 ms is dropped. A completed progress always passes, so the final state is
        // not lost. Because lastProgressUpdateTime starts at 0, the first call always passes.
        if (currentTime - lastProgressUpdateTime < interval && !progress.isCompleted()) {
            return
        }
        lastProgressUpdateTime = currentTime

        val tag = param.tag()
        // The name falls back in order: name, saveName, the text after the URL's last slash, then
        // a fixed placeholder. For example, a URL ending in /a/b.zip with no name or saveName
        // gives b.zip.
        val fileName = param.name ?: param.saveName.ifEmpty {
            param.url.substringAfterLast('/').ifEmpty { "未知文件" }
        }

        try {
            listener.onProgressUpdate(tag, fileName, progress)
        } catch (e: Exception) {
            // A throwing listener is dropped so it is not called again; only Exception is caught,
            // not Error.
            log("Progress listener notification failed: ${e.message}")
            // 监听器抛出异常，清除引用
            mProgressListener = null
        }
    }

    // ========== Companion Object ==========

    companion object {

        /**
         * 生成唯一的 download_id
         * 格式：timestamp_uuid前8位
         */
        fun generateDownloadId(): String {
            // The ID is the current epoch milliseconds, an underscore, then the first 8 characters
            // of a random UUID, which are the hex digits before its first hyphen.
            val timestamp = System.currentTimeMillis()
            val uuid = UUID.randomUUID().toString().substring(0, 8)
            return "${timestamp}_$uuid"
        }
    }
}
