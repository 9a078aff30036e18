/*
 * Runs one APK download as a task whose state is an ApkState kept in two places: ApkStateHolder
 * holds the current value, and stateFlow publishes it. Each lifecycle hook (onWaiting,
 * onDownloading, onStopped, onSucceed, onError, resetToNone) builds a new state through the
 * holder, stores it with updateState, mirrors it into stateFlow and then persists it. Install
 * checks run alongside download state: initState, updateInfo, updateInstallAndOpen and
 * correctState turn states into Open, Update, Succeed or None depending on whether the package is
 * installed and whether the file on disk is complete. apkStateFlow combines stateFlow with the
 * base progress flow for observers. persistState inserts a row only for Waiting, so every other
 * state needs an earlier insert.
 */
package com.ld.ldownload.core

import com.ld.ldownload.ApkState
import com.ld.ldownload.ApkState.Failed
import com.ld.ldownload.ApkState.None
import com.ld.ldownload.ApkState.Open
import com.ld.ldownload.ApkState.Succeed
import com.ld.ldownload.ApkState.Update
import com.ld.ldownload.ApkState.Waiting
import com.ld.ldownload.ApkStateBuilder
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.Progress
import com.ld.ldownload.database.DownloadModel
import com.ld.ldownload.database.toApkState
import com.ld.ldownload.database.toDownloadModel
import com.ld.ldownload.exception.CheckInstalledErrorPermissionException
import com.ld.ldownload.utils.clear
import com.ld.ldownload.utils.compareIsNewVersion
import com.ld.ldownload.utils.hasCheckInstalledPermission
import com.ld.ldownload.utils.isPackageInstalled
import com.ld.ldownload.utils.log
import kotlin.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * APK下载任务实现
 *
 * 管理APK文件的完整下载生命周期，处理与普通下载的差异
 *
 * APK下载任务的特殊处理：
 * - 安装验证：检查包名、版本号等安装前提条件
 * - 文件完整性：验证已下载的APK文件可用性和完整性
 * - 状态持久化：维护下载状态以支持安装后的状态恢复
 * - 版本检测：优先进行版本比较，高效处理已安装应用
 *
 * 架构设计：
 * - 懒加载状态流：延迟初始化Flow以优化资源使用
 * - 状态恢复：启动时从持久化存储恢复之前的下载信息
 * - 安装集成：与应用安装器联动处理安装流程
 */
internal class ApkDownloadTask(
    coroutineScope: CoroutineScope,
    param: DownloadParam,
    config: DownloadConfig
) : BaseDownloadTask(coroutineScope, param, config), IApkDownloadTask {

    // 标记状态是否已初始化，避免重复初始化
    private var onceInit = false
    
    // APK状态持有者，使用懒加载避免过早初始化
    internal val apkStateHolder = lazy { createApkStateHolder(param = param) }
    /**
     * Reading apkStateHolder.value here creates the lazy holder during construction, so it is
     * never actually deferred. Observers first see Initializing, while the holder itself starts at
     * None.
     */
    private val stateFlow = MutableStateFlow<ApkState>(apkStateHolder.value.createInitializing())
    
    // APK状态流，懒加载以支持按需初始化和资源优化
    private val apkStateFlow: Lazy<StateFlow<ApkState>> = lazy {
        // Built on first access. Each state emitted by stateFlow is merged with progress ticks
        // sampled at config.downloadingInterval through ApkProgressUpdater. Sharing starts with
        // the first collector, and the initial value is whatever the holder holds at the moment
        // the flow is first created.
        combine(
            stateFlow,
            baseProgressFlow(config.downloadingInterval, false),
        ) { state, progress -> ApkProgressUpdater().update(state, progress) }.stateIn(
            scope = coroutineScope,
            started = SharingStarted.Lazily,
            initialValue = apkStateHolder.value.currentState
        )
    }

    /**
     * Property initializers above run before this block, so the holder and stateFlow already exist
     * when a missing permission makes the constructor throw and no task is returned.
     */
    init {
        // 安装状态检查需要系统权限，这里验证权限是否已配置
        if (!hasCheckInstalledPermission()) {
            throw CheckInstalledErrorPermissionException()
        }
    }

    companion object {

        // ============ 静态工厂方法 ============

        /**
         * 创建APK状态持有者
         *
         * @param param 下载参数，包含APK的包名等信息
         * @return 配置了包名的状态持有者实例
         */
        private fun createApkStateHolder(param: DownloadParam): ApkStateHolder {
            return ApkStateHolder(packageName = param.packageName)
        }
    }

    /**
     * 实现进度构建
     * 委托给APK状态持有者生成进度信息
     */
    override fun buildProgress(): Progress {
        // Progress comes from the holder's last stored state, not from the downloader, so it only
        // changes when a hook or updateProgress replaces the state.
        return apkStateHolder.value.currentState.progress
    }

    // ============ 任务控制重写 ============

    /**
     * 处理下载暂停
     * 更新APK状态为停止状态并执行持久化
     */
    override suspend fun onStopped() {
        // The order matters: the holder must hold the Stopped state before persistState, because
        // persistState reads the holder, not its argument. Stopped is neither None nor Open, so
        // updateState leaves the downloader's progress untouched.
        val progress = currentProgress
        val stoppedState = apkStateHolder.value.createStopped(progress)
        apkStateHolder.value.updateState(stoppedState, downloader)
        stateFlow.value = stoppedState
        persistState()
        // 分发下载已暂停事件回调
        callbackDispatcher?.dispatchDownloadPaused(param, progress)
        log("url ${param.url} apk task stopped.")
    }

    /**
     * 检查进度变化是否可以触发下载
     * 基于当前APK状态判断是否允许下载操作
     */
    override fun canStart(): Boolean {
        // Whether a start is allowed is decided entirely by the current ApkState's own canStart
        // rule.
        return apkStateHolder.value.currentState.canStart()
    }

    /**
     * 处理下载成功
     * 标记为成功状态，持久化状态，触发下载完成回调
     */
    override suspend fun onSucceed() {
        val progress = currentProgress

        // 验证下载的APK文件完整性
        if (!isFileComplete(progress)) {
            // Thrown before any state change, so the task keeps its previous state and nothing is
            // persisted or dispatched for this success.
            throw IllegalStateException("Downloaded APK file is invalid")
        }

        // This state is persisted through update, which relies on the row inserted when the task
        // entered Waiting.
        val succeedState = apkStateHolder.value.createSucceed(progress)
        apkStateHolder.value.updateState(succeedState, downloader)
        stateFlow.value = succeedState

        // 状态持久化，确保应用重启后状态可以正确恢复
        persistState()

        // 获取APK文件路径用于下载完成回调
        val filePath = file()?.absolutePath ?: ""

        // 分发下载完成事件回调
        callbackDispatcher?.dispatchDownloadCompleted(param, progress, filePath)
        log("url ${param.url} apk task succeed.")
    }

    /**
     * 判断当前状态是否为结束状态
     */
    override val isEnded: Boolean get() = apkStateHolder.value.currentState.isEnd()

    /**
     * APK任务始终返回false
     */
    override val isFatalError: Boolean get() = false

    // ============ 持久化管理 ============

    /**
     * 持久化状态(APK特有逻辑)
     * - 等待状态：检查数据库记录是否存在，不存在则插入
     * - 其他状态：更新数据库中的现有记录
     */
    internal suspend fun persistState() {
        // The row is derived from the holder's current state and param, so callers must update the
        // holder before calling this.
        val downloadModel = apkStateHolder.value.currentState.toDownloadModel(param)
        // Only Waiting inserts. Every other state updates an existing row, so it needs
        // onWaiting to have run first.
        if (apkStateHolder.value.currentState is Waiting) {
            config.persistentManager.insertIfNotExists(downloadModel)
        } else {
            config.persistentManager.update(downloadModel)
        }
    }

    // ============ IApkDownloadTask 接口实现 ============

    /**
     * 获取当前下载进度
     */
    override val progress: Progress get() = apkStateHolder.value.currentState.progress

    /**
     * 获取当前APK状态
     */
    override val stateApk: ApkState get() = apkStateHolder.value.currentState

    /**
     * 延迟初始化APK下载任务
     *
     * APK特殊处理：
     * 1. 优先检查APK是否已安装，如果已安装直接返回Open或Update状态
     * 2. 如果未安装，从持久化存储恢复之前的下载状态
     * 3. 如果无任何记录，设置为None状态
     */
    override suspend fun initState() {
        // Makes initialization one-shot. initState and initStateFromModel both set the flag, so
        // whichever runs first wins.
        if (onceInit) return

        // In the installed branch buildState gets isInstalled = true, so the result is Update or
        // Open, never Succeed. This branch writes nothing to storage.
        if (param.packageName.isPackageInstalled()) {
            // APK已安装，直接设置为可打开或需更新状态，无需查询持久化存储
            val state = buildState(progress = Progress(), isInstalled = true)
            apkStateHolder.value.updateState(state, downloader)
            stateFlow.value = state
            onceInit = true
            return
        }

        // 从持久化存储查询APK下载记录
        val record = config.persistentManager.getByID(param.tag())
        if (record != null) {
            // 恢复之前保存的下载状态和进度
            apkStateHolder.value.updateState(record.toApkState(apkStateHolder.value), downloader)
            stateFlow.value = apkStateHolder.value.currentState
        } else {
            // 未找到有效记录，调用暂停操作确保一致性
            resetToNone()
        }
        onceInit = true
    }

    /**
     * 使用数据模型初始化状态
     */
    override fun initStateFromModel(model: DownloadModel) {
        // Unlike initState, this path does no install check. It trusts the model as given and can
        // run without suspending.
        if (onceInit) return
        apkStateHolder.value.updateState(model.toApkState(apkStateHolder.value), downloader)
        stateFlow.value = apkStateHolder.value.currentState
        onceInit = true
    }

    /**
     * 检查任务是否处于失败状态
     */
    override val isFailed: Boolean get() = apkStateHolder.value.currentState is Failed

    /**
     * 检查任务是否处于无状态
     */
    override val isNone: Boolean get() = apkStateHolder.value.currentState is None

    /**
     * 检查任务是否处于已打开状态(可启动)
     */
    override val isOpened: Boolean get() = apkStateHolder.value.currentState is Open

    /**
     * 检查任务是否处于开始状态
     */
    override val isStarted: Boolean get() = apkStateHolder.value.currentState.isStarted()

    /**
     * 检查任务是否处于成功下载状态
     */
    override val isSucceed: Boolean get() = apkStateHolder.value.currentState is Succeed

    /**
     * 检查任务是否处于需要更新状态
     */
    override val isUpdated: Boolean get() = apkStateHolder.value.currentState is Update

    /**
     * 检查任务是否处于等待下载状态
     */
    override val isWaiting: Boolean get() = apkStateHolder.value.currentState is Waiting

    /**
     * 获取进度状态流
     */
    override fun progress(interval: Long, ensureLast: Boolean): Flow<Progress> {
        // This progress flow uses the caller's interval and ensureLast flag, while apkStateFlow
        // always uses config.downloadingInterval with ensureLast = false.
        return baseProgressFlow(interval, ensureLast)
    }

    /**
     * 获取APK状态流
     *
     * APK特殊处理：
     * - 延迟初始化机制，在状态流被首次访问时自动初始化
     */
    override fun stateApk(interval: Long, initScope: CoroutineScope?): StateFlow<ApkState> {
        // Initialization is launched only while onceInit is still false. The flow is returned at
        // once, so its first values may come before initState finishes. The same shared flow is
        // returned on every call, whatever interval is passed.
        if (!onceInit) {
            (initScope ?: coroutineScope).launch { InitStateLambda(this@ApkDownloadTask)() }
        }
        return apkStateFlow.value
    }

    /**
     * 更新APK配置参数
     *
     * @param url 新的下载地址，null表示不更新
     * @param versionName 版本号信息，用于版本对比
     * @param name 应用名称，用于界面显示
     * @param avatar 应用图标URL，用于UI显示
     * @param extra1 扩展字段1，用于存储自定义信息
     * @param extra2 扩展字段2，用于存储自定义信息
     */
    override suspend fun updateInfo(
        url: String?,
        versionName: String?,
        name: String?,
        avatar: String?,
        extra1: String?,
        extra2: String?
    ): ApkState {
        val currentRecord = apkStateHolder.value.currentState.toDownloadModel(param)

        // 合并现有记录和新参数，保留未更新的字段值
        val updatedModel = currentRecord.copy(
            // url 为 null 时保持现有URL，否则使用新URL
            url = url ?: currentRecord.url,
            versionName = versionName ?: currentRecord.versionName,
            name = name ?: currentRecord.name,
            avatar = avatar ?: currentRecord.avatar,
            extra1 = extra1 ?: currentRecord.extra1,
            extra2 = extra2 ?: currentRecord.extra2
        )

        // 如果没有任何字段发生变化，直接返回当前状态
        if (currentRecord == updatedModel) return stateFlow.value

        // 如果URL发生变化，需清理下载文件
        if (url != null) {
            // The file is cleared only when a new URL is given and differs from the stored one.
            // For example, passing the same URL, or null, keeps the partially or fully downloaded
            // file.
            if (url != currentRecord.url) {
                file()?.clear()
            }
        }

        // 持久化更新后的信息到数据库
        config.persistentManager.update(updatedModel)

        // 确定用于版本比较的目标版本号
        val targetVersion = versionName ?: currentRecord.versionName

        // 判断是否需要更新状态
        val newState = if (param.packageName.isPackageInstalled()) {
            // 已安装：检查版本是否需要更新
            if (targetVersion != null && compareIsNewVersion(param.packageName, targetVersion)) {
                // 有新版本，切换到更新状态
                apkStateHolder.value.createUpdate()
            } else {
                // 无新版本，切换到可打开状态
                apkStateHolder.value.createOpen()
            }
        } else {
            // 未安装，保持当前状态
            apkStateHolder.value.currentState
        }


        // The state is replaced and published only when it differs from the current one. Unlike
        // the model update above, this state change is not persisted.
        if (newState != apkStateHolder.value.currentState) {
            apkStateHolder.value.updateState(newState, downloader)
            stateFlow.value = newState
            log("updateInfo: updated info for ${param.packageName}, new state: ${newState::class.simpleName}")
        }

        // Returns the published value. When nothing changed, this equals the holder's state unless
        // only the holder was updated elsewhere.
        return stateFlow.value
    }

    /**
     * 更新安装状态并打开应用
     *
     * 在安装完成后调用：
     * 1. 检查应用是否已安装
     * 2. 已安装时更新为已打开或需更新状态
     * 3. 移除通知栏中的下载通知
     * 4. 未安装时根据文件完整性恢复为成功或None状态
     */
    internal fun updateInstallAndOpen() {
        val currentState = apkStateHolder.value.currentState
        // The package name is taken from the current state, which the holder built from
        // param.packageName.
        val pkgName = currentState.packageName

        // 应用任务已更新安装状态
        log("url ${param.url} apk task update install and open, packageName = $pkgName")

        if (pkgName.isPackageInstalled()) {
            // 应用已安装，更新状态
            val openState = buildState(currentState.progress, null)
            apkStateHolder.value.updateState(openState, downloader)
            stateFlow.value = openState

            // 移除通知
            notificationIntegration?.onDownloadStoppedOrRemove(this)

            // runBlocking makes this non-suspending method wait on the calling thread until the
            // row has been written.
            runBlocking { PersistStateLambda(this@ApkDownloadTask)() }
        } else {
            // A complete file on disk restores Succeed so installation can be retried. This branch
            // returns early and does not persist.
            file()?.let { file ->
                if (file.exists() && currentState.progress.isCompleted()) {
                    // 如果文件完整，恢复到成功状态（可重试安装）
                    val succeedState = apkStateHolder.value.createSucceed(currentState.progress)
                    apkStateHolder.value.updateState(succeedState, downloader)
                    stateFlow.value = succeedState
                    return@updateInstallAndOpen
                }
            }

            val noneState = apkStateHolder.value.createNone()
            apkStateHolder.value.updateState(noneState, downloader)
            stateFlow.value = noneState
            // In the fallback path, None is stored and written through the alternate persist
            // action, again blocking the caller until it finishes.
            runBlocking { PersistStateLambdaAlt(this@ApkDownloadTask)() }
        }
    }

    /**
     * 完成下载处理
     *
     * 验证ApkState与实际APK状态的一致性，进行必要的状态矫正
     */
    override suspend fun correctState() {
        // Correction only applies to states isEnded accepts, meaning end states.
        if (!isEnded) return

        // Only Open and Succeed are checked. Every other end state is left as it is.
        val currentState = apkStateHolder.value.currentState
        val correctedState: ApkState? = when (currentState) {
            is Open -> {
                // An Open app that has since been uninstalled falls back to Succeed if its file is
                // still complete, otherwise to None.
                if (!currentState.packageName.isPackageInstalled()) {
                    val state = if (isFileComplete(currentState.progress)) {
                        apkStateHolder.value.createSucceed(currentState.progress)
                    } else {
                        apkStateHolder.value.createNone()
                    }
                    log("State for ${param.url} corrected from Open to ${state::class.simpleName}: app not installed.")
                    state
                } else {
                    null
                }
            }
            is Succeed -> {
                val targetVersion = param.versionName
                when {
                    // An empty or null param.versionName skips this branch, so such a Succeed task
                    // is only checked for file completeness. With a version given, an installed
                    // app that is not older than the target becomes Open.
                    !targetVersion.isNullOrEmpty() && currentState.packageName.isPackageInstalled() && !compareIsNewVersion(currentState.packageName, targetVersion) -> {
                        // 已安装且无新版本，矫正为可打开状态
                        log("State for ${param.url} corrected from Succeed to Open: app already installed.")
                        apkStateHolder.value.createOpen()
                    }
                    // A Succeed state whose file is missing or the wrong size is reset to None so
                    // it can be downloaded again.
                    !isFileComplete(currentState.progress) -> {
                        val state = apkStateHolder.value.createNone()
                        log("State for ${param.url} corrected from Succeed to None: APK file is invalid.")
                        state
                    }
                    else -> null
                }
            }
            else -> {
                // 其他状态无需特殊处理
                null
            }
        }

        // Only real corrections are stored, published and persisted. A null result leaves the
        // state and storage untouched.
        correctedState?.let { state ->
            apkStateHolder.value.updateState(state, downloader)
            stateFlow.value = state
            persistState()
        }
    }

    /**
     * 检查已下载的APK文件是否完整有效
     *
     * @param progress 当前下载进度信息
     * @return true 文件完整且可用，false 文件不存在、不完整或大小不匹配
     */
    private fun isFileComplete(progress: Progress): Boolean {
        // For example, with totalSize 1000 a file of 1000 bytes passes and one of 999 fails. With
        // totalSize 0, any non-empty file passes.
        val file = file() ?: return false
        if (!file.exists()) return false
        return if (progress.totalSize > 0) {
            file.length() == progress.totalSize
        } else {
            // 如果无法获取总大小，至少检查文件不为空
            file.length() > 0
        }
    }

    // ============ 生命周期管理 ============

    /**
     * 处理下载队列获取
     * 转换状态为等待状态，准备下载开始
     */
    override suspend fun onWaiting() {
        // Progress is read from storage so a queued task keeps what it had already downloaded.
        // Persisting Waiting is what inserts the row that later states update.
        val queriedProgress = queryCurrentProgress()
        val waitingState = apkStateHolder.value.createWaiting(progress = queriedProgress)
        apkStateHolder.value.updateState(waitingState, downloader)
        stateFlow.value = waitingState
        persistState()
        log("url ${param.url} apk task waiting.")
    }

    /**
     * 处理下载进度加载
     * 查询已有进度并设置下载状态标记
     */
    override suspend fun onDownloading() {
        // 查询下载文件的当前进度
        val queriedProgress = queryCurrentProgress()

        // 判断是否为恢复下载
        val isResume = isProgressReportable(queriedProgress)

        // 更新状态为下载中
        val downloadingState = apkStateHolder.value.createDownloading(progress = queriedProgress)
        // Whether this counts as a resume is decided from the stored progress before any new bytes
        // arrive, so a task with reportable earlier progress fires the resumed callback.
        apkStateHolder.value.updateState(downloadingState, downloader)
        stateFlow.value = downloadingState

        // 递增进度变化计数器，触发相关流的更新
        progressState.value++

        // 持久化状态
        persistState()

        // 根据是否为恢复下载触发不同的事件回调
        if (isResume) {
            callbackDispatcher?.dispatchDownloadResumed(param, queriedProgress)
            log("url ${param.url} apk task resumed.")
        } else {
            callbackDispatcher?.dispatchDownloadStarted(param, queriedProgress)
            log("url ${param.url} apk task start.")
        }

        // 标记为已开始下载状态
        markStarted()
    }

    /**
     * 构建APK对应的状态
     * 根据安装情况和版本信息决定最终状态
     */
    fun buildState(progress: Progress, isInstalled: Boolean?): ApkState {
        // Decides the state after a download or an install check. Example: not installed gives
        // Succeed. Installed with a newer target versionName gives Update. Installed with a null
        // or not-newer target gives Open.
        val packageName = param.packageName
        val targetVersion = param.versionName
        // Passing null makes the method query the package manager itself, while passing a Boolean
        // skips that query.
        val installed = isInstalled ?: packageName.isPackageInstalled()

        return when {
            // 情况1：应用未安装，状态为成功（已下载但未安装）
            !installed -> {
                apkStateHolder.value.createSucceed(progress)
            }
            // 情况2：应用已安装且存在更新版本，状态为需要更新
            targetVersion != null && compareIsNewVersion(packageName, targetVersion) -> {
                apkStateHolder.value.createUpdate()
            }
            // 情况3：应用已安装且无更新，状态为可打开
            else -> {
                apkStateHolder.value.createOpen()
            }
        }
    }

    /**
     * 处理下载失败
     * 记录错误信息，清理资源，触发失败回调
     */
    override suspend fun onError(throwable: Throwable) {
        // The local snapshot keeps the stored state, the persisted row and the callback on the
        // same progress value.
        val currentProgress = currentProgress

        // The throwable is wrapped so the Failed state always carries an Exception, keeping the
        // original as the cause.
        val failedState = apkStateHolder.value.createFailed(
            progress = currentProgress,
            error = Exception(throwable.message, throwable)
        )
        apkStateHolder.value.updateState(failedState, downloader)
        stateFlow.value = failedState

        persistState()

        callbackDispatcher?.dispatchDownloadFailed(param, currentProgress, throwable)
        log("url ${param.url} apk task failed.")

        // 判断错误类型决定是否需要进一步处理
        when (isNonRetryable(throwable)) {
            // For non-retryable errors, remove() runs only after the Failed state has been
            // persisted and the failure callback dispatched. Retryable errors leave the task
            // Failed so it can be started again.
            true -> {
                remove() // 清理资源
                log("fail, reset apk task, largeFail = false, throwable = $throwable")
            }
            false -> {
                // 可重试错误，下载任务保持failed状态
            }
        }
    }

    /**
     * 处理暂停下载操作
     * 转换状态为none并持久化
     */
    override suspend fun resetToNone() {
        // Storing None makes updateState reset the downloader's progress to zero before the None
        // row is persisted.
        val noneState = apkStateHolder.value.createNone()
        apkStateHolder.value.updateState(noneState, downloader)
        stateFlow.value = noneState

        // 记录日志
        log("url ${param.url} apk task none.")

        persistState()
    }

    override val avatar: String? get() = param.avatar

    override val name: String? get() = param.name

    /**
     * Exposes param.tag() instead of param.packageName. The same key is used by initState to look
     * up the stored record.
     */
    override val packageName: String get() = param.tag()

    override val url: String get() = param.url

    override val versionName: String? get() = param.versionName

    /**
     * 安装APK
     *
     * 启动异步任务在主线程安装下载完成的APK
     */
    override fun install() {
        // Main.immediate runs the install action at once when the caller is already on the main
        // thread, and otherwise dispatches it there.
        coroutineScope.launch(Dispatchers.Main.immediate) { InstallApkAction(this@ApkDownloadTask).run() }
    }

    /**
     * 打开APK
     *
     * 启动异步任务在主线程打开应用
     */
    override fun openApk() {
        // Launched the same way as install, so opening the app never blocks the caller.
        coroutineScope.launch(Dispatchers.Main.immediate) { ApkOpenLauncher(this@ApkDownloadTask)() }
    }

    // ============ APK状态持有者内部类 ============

    /**
     * APK状态持有者
     *
     * 管理APK下载的状态转换，提供状态工厂方法和更新逻辑
     * 与普通下载的状态管理相区分，具备APK特有的状态和转换规则
     *
     * @property packageName APK的包名，用于标识和版本检测
     */
    internal class ApkStateHolder(val packageName: String) {

        /**
         * 当前维护的APK状态
         * 初始状态为None
         */
        var currentState: ApkState = createNone()
            /**
             * Only updateState and updateProgress can replace the state, so every change has to go
             * through the holder.
             */
            private set

        // ============ 状态工厂方法 ============

        /**
         * 创建下载中状态
         *
         * @param progress 当前进度信息
         */
        fun createDownloading(progress: Progress): ApkState.Downloading =
            ApkStateBuilder.createDownloading(packageName, progress)

        /**
         * 创建失败状态
         *
         * @param progress 当前进度快照（用于错误恢复和诊断）
         * @param error 导致失败的异常（可选）
         */
        fun createFailed(progress: Progress, error: Exception? = null): ApkState.Failed =
            ApkStateBuilder.createFailed(packageName, progress, error)

        /**
         * 创建初始化状态
         */
        fun createInitializing(): ApkState.Initializing =
            ApkStateBuilder.createInitializing(packageName)

        /**
         * 创建空闲状态
         * 进度为空的默认值
         */
        fun createNone(): ApkState.None =
            ApkStateBuilder.createNone(packageName, Progress())

        /**
         * 创建已打开状态
         * 表示APK已成功安装并可启动
         */
        fun createOpen(): ApkState.Open =
            ApkStateBuilder.createOpen(packageName, Progress())

        /**
         * 创建暂停状态
         *
         * @param progress 当前进度快照
         */
        fun createStopped(progress: Progress): ApkState.Stopped =
            ApkStateBuilder.createStopped(packageName, progress)

        /**
         * 创建成功状态
         *
         * @param progress 进度信息（包含完整文件信息）
         */
        fun createSucceed(progress: Progress): ApkState.Succeed =
            ApkStateBuilder.createSucceed(packageName, progress)

        /**
         * 创建需要更新状态
         * 表示已安装的应用有可用新版本
         */
        fun createUpdate(): ApkState.Update =
            ApkStateBuilder.createUpdate(packageName, Progress())

        /**
         * 创建等待下载状态
         *
         * @param progress 进度信息（初始为空默认值）
         */
        fun createWaiting(progress: Progress = Progress()): ApkState.Waiting =
            ApkStateBuilder.createWaiting(packageName, progress)

        /**
         * 更新当前状态中的进度信息
         * 用于实时进度更新而不改变状态类型
         *
         * @param newProgress 新的进度信息
         * @return 更新后的APK状态实例
         */
        fun updateProgress(newProgress: Progress): ApkState =
            ApkStateBuilder.updateProgress(currentState, newProgress).also { currentState = it }

        /**
         * 更新当前状态
         * 新状态为None或Open时重置下载器进度
         *
         * @param newState 转换到的新状态
         * @param downloader 需要重置进度的下载器（可选）
         */
        fun updateState(newState: ApkState, downloader: Downloader? = null): ApkState =
            newState.also {
                // After this assignment currentState and newState are the same object, so the
                // check below tests the new state for both None and Open.
                currentState = it

                // Reset downloader progress for None/Open states
                if ((newState.isNone() || currentState is ApkState.Open) && downloader != null) {
                    // Leaving None or Open resets the downloader's counters to zero, so no stale
                    // progress remains for a task that is idle or already installed.
                    downloader.initProgress(0, 0, false)
                }
            }
    }
}
