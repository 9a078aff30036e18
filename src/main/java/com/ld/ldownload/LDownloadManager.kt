package com.ld.ldownload

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ld.ldownload.core.ApkDownloadParam
import com.ld.ldownload.core.ApkDownloadTask
import com.ld.ldownload.core.BaseDownloadTask
import com.ld.ldownload.core.ContextHolder
import com.ld.ldownload.core.Default
import com.ld.ldownload.core.DownloadConfig
import com.ld.ldownload.core.DownloadParam
import com.ld.ldownload.core.InstallReceiver
import com.ld.ldownload.core.NormalDownloadTask
import com.ld.ldownload.utils.log
import com.ld.ldownload.utils.updateLDownloadLogEnable
import com.ld.ldownload.utils.isPackageInstalled
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asStateFlow

/**
 * 通用下载任务管理器
 *
 * 提供统一的下载任务管理功能
 *
 * 使用方式：
 * 1. 在Application中调用 LDownloadManager.initialize()
 * 2. 使用 getDownloadTask() 获取下载任务
 * 3. 使用 getAll() 获取所有任务列表
 */
object LDownloadManager {

    // Global configuration - managed internally
    private var config: DownloadConfig? = null

    private var installReceiver: InstallReceiver? = null

    // 内部可变 StateFlow，仅模块内可访问
    internal val _hasActiveDownloads = MutableStateFlow(0)

    /**
     * 响应式获取下载中的任务数
     * 使用方式：
     * ```kotlin
     * LaunchedEffect(Unit) {
     *     LDownloadManager.hasActiveDownloads.collect { count ->
     *         // count 为下载中的任务数
     *     }
     * }
     * ```
     * @return StateFlow<Int> 下载中的任务数
     */
    val hasActiveDownloads: StateFlow<Int> = _hasActiveDownloads.asStateFlow()


    /**
     * 获取所有下载任务列表
     * @return TaskManager 中的所有任务
     */
    val all: List<IBaseDownloadTask>
        get() = globalConfig.taskManager.getAll()

    /**
     * 获取所有apk下载任务列表
     *
     * 合并逻辑：
     * 1. 从事务管理器（TaskManager）中获取内存中的任务
     * 2. 从数据库中查询所有持久化记录
     * 3. 将数据库记录转换为 IApkDownloadTask 并初始化状态
     * 4. 合并两个列表并去重
     * 5. 过滤掉 State.NONE 状态的任务
     * 6. 反转后按 APK 状态排序
     *
     * @return 排序后的任务列表
     */
    suspend fun getAllDownloadingApkTask(): List<IApkDownloadTask> {
        // 1. 从事务管理器（TaskManager）中获取所有内存中的任务
        val tasks = globalConfig.taskManager.getAll()

        // 2. 从数据库中查询所有持久化记录
        val allModelList = globalConfig.persistentManager.getAll()

        // 3. 将数据库记录转换为 IApkDownloadTask
        val modelList = if (allModelList.isNullOrEmpty()) {
            // Null and empty both end as an empty list in the merge below.
            null
        } else allModelList.mapNotNull {
            // Each record that passes this check is registered in the task manager as a side
            // effect of createApkDownloadTaskInitState. A task dropped below as NONE stays
            // registered; it is only left out of the returned list.
            if (it.packageName == null || it.status == 0) {
                // packageName 不能为空且状态不能为 0
                null
            } else {
                // 创建任务并初始化状态
                val apkTask = createApkDownloadTaskInitState(
                    url = it.url,
                    packageName = it.packageName,
                    name = it.name,
                    avatar = it.avatar,
                    versionName = it.versionName
                )
                // 如果初始化后任务状态仍是 NONE，跳过
                if (apkTask.isNone) {
                    // The record is skipped, but the task created for it is still held by the task
                    // manager.
                    null
                } else {
                    apkTask
                }
            }
        }

        // 4. 合并两个列表并去重，过滤掉 State.NONE 状态的任务
        val allTasks = (tasks + (modelList ?: emptyList()))
            .distinct()
            .filterIsInstance<IApkDownloadTask>()
            .filter { !it.isNone }

        // 5. 反转后按 APK 状态排序
        return allTasks.reversed().sortedBy { it.stateApk.id }
    }

    /**
     * 获取所有已安装的apk下载任务列表
     *
     * 1. 从数据库中查询所有已安装状态的持久化记录
     * 2. 将数据库记录转换为 IApkDownloadTask，并使用记录初始化任务状态
     *
     * @return 已安装的任务列表
     */
    suspend fun getInstalledRecords(): List<IApkDownloadTask> {
        // 1. 从数据库中查询所有已安装状态的持久化记录
        val modelList = globalConfig.persistentManager.getInstalledRecords()

        // 2. 将数据库记录转换为 IApkDownloadTask
        val result = modelList.mapNotNull {
            // Copying to a local lets the compiler smart-cast it to a non-null String for the call
            // below.
            val packageName = it.packageName
            if (packageName == null) {
                // packageName 不能为空，因为 createApkDownloadTask 需要此参数
                null
            } else {
                // Every installed record is registered in the task manager here too, but initState
                // is not run. The state comes from the stored record instead.
                val apkTask = createApkDownloadTask(
                    url = it.url,
                    packageName = packageName,
                    name = it.name,
                    avatar = it.avatar,
                    versionName = it.versionName,
                    extra1 = it.extra1,
                    extra2 = it.extra2
                )
                // 使用数据库记录的状态初始化任务状态（避免重新检查文件）
                if (apkTask is BaseDownloadTask) {
                    apkTask.initStateFromModel(it)
                }
                apkTask
            }
        }

        return result
    }

    /**
     * 创建 APK 下载任务
     *
     * @param url 下载地址（不能为空）
     * @param packageName 应用包名（不能为空，用于唯一标识应用）
     * @param name 应用名称（显示名称）
     * @param avatar 应用图标URL
     * @param saveName 保存的文件名（不包含路径），默认使用应用名称
     * @param savePath 保存路径（不包含文件名）
     * @param versionName 版本名
     * @param extra1 额外信息字段1
     * @param extra2 额外信息字段2
     * @param customConfig 下载配置，默认使用全局配置
     * @return 创建的 APK 下载任务
     */
    fun createApkDownloadTask(
        url: String,
        packageName: String,
        name: String? = null,
        avatar: String? = null,
        saveName: String = name ?: "",
        savePath: String = Default.DEFAULT_SAVE_PATH,
        versionName: String? = null,
        extra1: String? = null,
        extra2: String? = null,
        customConfig: DownloadConfig? = null
    ): IApkDownloadTask {
        val params = ApkDownloadParam(
            url = url,
            saveName = saveName,
            savePath = savePath,
            packageName = packageName,
            name = name,
            avatar = avatar,
            versionName = versionName,
            extra1 = extra1,
            extra2 = extra2
        )
        // A customConfig task is registered in that config's own task manager. getApkDownloadTask,
        // getDownloadTask and the counters search only globalConfig, so they will not see it.
        val targetConfig = customConfig ?: globalConfig
        // GlobalScope ties the task's coroutines to the process, not to any screen or caller
        // scope.
        val task = ApkDownloadTask(GlobalScope, params, targetConfig)
        val addedTask = targetConfig.taskManager.add(task)
        // Callers get whatever add returns, not necessarily the task built above. The hard cast
        // throws ClassCastException if that object is not an IApkDownloadTask.
        return addedTask as IApkDownloadTask
    }

    /**
     * 创建 APK 下载任务并立即初始化状态
     *
     * 与 createApkDownloadTask 的区别：
     * - createApkDownloadTask：仅创建任务，不立即初始化状态
     * - createApkDownloadTaskInitState：创建任务并立即调用 initState() 初始化状态
     *
     * 此方法确保在返回任务前状态已经初始化完成，适合需要立即获取准确状态的场景，如：
     * - 在下载列表中展示任务状态
     * - 在详情页判断是否已安装、已下载等
     *
     * @param url 下载地址（不能为空）
     * @param packageName 应用包名（不能为空，用于唯一标识应用）
     * @param name 应用名称（显示名称）
     * @param avatar 应用图标URL
     * @param saveName 保存的文件名（不包含路径）
     * @param savePath 保存路径（不包含文件名）
     * @param versionName 版本名
     * @param extra1 额外信息字段1
     * @param extra2 额外信息字段2
     * @param customConfig 下载配置，默认使用全局配置
     * @return 创建并已初始化状态的 APK 下载任务
     */
    suspend fun createApkDownloadTaskInitState(
        url: String,
        packageName: String,
        name: String? = null,
        avatar: String? = null,
        saveName: String = name ?: "",
        savePath: String = Default.DEFAULT_SAVE_PATH,
        versionName: String? = null,
        extra1: String? = null,
        extra2: String? = null,
        customConfig: DownloadConfig? = null
    ): IApkDownloadTask {
        val task = createApkDownloadTask(
            url = url,
            packageName = packageName,
            name = name,
            avatar = avatar,
            saveName = saveName,
            savePath = savePath,
            versionName = versionName,
            extra1 = extra1,
            extra2 = extra2,
            customConfig = customConfig
        )
        // 立即初始化任务状态，确保返回时状态已经准备好
        if (task is BaseDownloadTask) {
            // Only BaseDownloadTask implementations are initialised. Any other implementation is
            // returned with its state untouched.
            task.initState()
        }
        return task
    }

    /**
     * 获取 APK 下载任务（不创建新任务）
     *
     * 从 TaskManager 中查找已存在的 APK 下载任务，如果不存在则返回 null
     * 不会创建新任务，仅用于获取现有任务的状态或控制现有任务
     *
     * @param packageName 应用包名（不能为空，用于唯一标识应用）
     * @param url 下载地址（用于匹配）
     * @return 如果找到则返回 IApkDownloadTask，否则返回 null
     */
    fun getApkDownloadTask(
        packageName: String,
        url: String,
    ): IApkDownloadTask? {
        val task = globalConfig.taskManager.get(packageName, url)
        // A task stored under the same key but of another type gives null here, not an exception.
        return task as? IApkDownloadTask
    }

    /**
     * 获取普通下载任务
     *
     * 从 TaskManager 中查找已存在的普通下载任务，如果不存在则返回 null
     * 不会创建新任务，仅用于获取现有任务的状态或控制现有任务
     *
     * @param packageName 包名（不能为空）
     * @param url 下载地址（用于匹配）
     * @return 如果找到则返回 INormalDownloadTask，否则返回 null
     */
    fun getDownloadTask(
        packageName: String,
        url: String,
    ): INormalDownloadTask? {
        val task = globalConfig.taskManager.get(packageName, url)
        // A task stored under the same key but of another type, such as an APK task, gives null
        // here.
        return task as? INormalDownloadTask
    }

    /**
     * 使用下载参数创建普通下载任务
     *
     * @param downloadParam 下载参数
     * @param customConfig 下载配置，默认使用全局配置
     * @return 创建的普通下载任务
     */
    fun createDownloadTask(
        downloadParam: DownloadParam,
        customConfig: DownloadConfig? = null
    ): INormalDownloadTask {
        val targetConfig = customConfig ?: globalConfig
        val task = NormalDownloadTask(GlobalScope, downloadParam, targetConfig)
        val addedTask = targetConfig.taskManager.add(task)
        // The hard cast throws ClassCastException if add returns something other than an
        // INormalDownloadTask.
        return addedTask as INormalDownloadTask
    }

    /**
     * 创建普通下载任务
     *
     * 普通下载任务可以下载任意类型的文件，不需要 APK 安装功能。
     *
     * @param url 下载地址（不能为空）
     * @param saveName 保存的文件名（不包含路径）
     * @param savePath 保存路径（不包含文件名），默认使用 Default.DEFAULT_SAVE_PATH
     * @param extra1 额外信息字段1
     * @param extra2 额外信息字段2
     * @param customConfig 下载配置，默认使用全局配置
     * @return 创建的普通下载任务
     */
    fun createDownloadTask(
        url: String,
        saveName: String = "",
        savePath: String = Default.DEFAULT_SAVE_PATH,
        extra1: String? = null,
        extra2: String? = null,
        customConfig: DownloadConfig? = null
    ): INormalDownloadTask {
        val params = DownloadParam(
            url = url,
            saveName = saveName,
            savePath = savePath,
            extra1 = extra1,
            extra2 = extra2
        )
        val targetConfig = customConfig ?: globalConfig
        val task = NormalDownloadTask(GlobalScope, params, targetConfig)
        val addedTask = targetConfig.taskManager.add(task)
        // The hard cast throws ClassCastException if add returns something other than an
        // INormalDownloadTask.
        return addedTask as INormalDownloadTask
    }

    /**
     * 创建普通下载任务并立即初始化状态
     *
     * 与 createDownloadTask 的区别：
     * - createDownloadTask：仅创建任务，不立即初始化状态
     * - createDownloadTaskInitState：创建任务并立即调用 initState() 初始化状态
     *
     * 此方法确保在返回任务前状态已经初始化完成，适合需要立即获取准确状态的场景，如：
     * - 在下载列表中展示任务状态
     * - 在详情页判断是否已下载、已完成等
     *
     * @param url 下载地址（不能为空）
     * @param saveName 保存的文件名（不包含路径）
     * @param savePath 保存路径（不包含文件名），默认使用 Default.DEFAULT_SAVE_PATH
     * @param extra1 额外信息字段1
     * @param extra2 额外信息字段2
     * @param customConfig 下载配置，默认使用全局配置
     * @return 创建并已初始化状态的普通下载任务
     */
    suspend fun createDownloadTaskInitState(
        url: String,
        saveName: String = "",
        savePath: String = Default.DEFAULT_SAVE_PATH,
        extra1: String? = null,
        extra2: String? = null,
        customConfig: DownloadConfig? = null
    ): INormalDownloadTask {
        val task = createDownloadTask(
            url = url,
            saveName = saveName,
            savePath = savePath,
            extra1 = extra1,
            extra2 = extra2,
            customConfig = customConfig
        )
        // 立即初始化任务状态，确保返回时状态已经准备好
        if (task is BaseDownloadTask) {
            // Only BaseDownloadTask implementations are initialised. Any other implementation is
            // returned with its state untouched.
            task.initState()
        }
        return task
    }

    /**
     * 获取下载中的任务数
     *
     * @return 下载中的任务数量
     */
    fun downloadingCount(): Int {
        // This is a snapshot. Use hasActiveDownloads to follow changes.
        return hasActiveDownloads.value
    }

    /**
     * 响应式获取下载中的任务数
     *
     * @return 下载中的任务数量
     */
    fun downloadingCountStateFlow(): StateFlow<Int> {
        return hasActiveDownloads
    }

    /**
     * 获取普通下载任务总数
     *
     * @param predicate 状态过滤条件，默认不过滤（返回所有状态的任务）
     * @return 符合条件的任务数量
     */
    fun downloadTotalCount(
        predicate: (State) -> Boolean = { _ -> true }
    ): Int {
        // This matches the concrete NormalDownloadTask class, not every INormalDownloadTask.
        return globalConfig.taskManager.getAll().filterIsInstance<NormalDownloadTask>()
            .filter { predicate(it.state) }.size
    }

    /**
     * 判断是否包含指定 tag 的任务
     *
     * @param tag 任务标识
     */
    fun containDownloadingTask(tag: String): Boolean {
        return globalConfig.taskManager.contains(tag)
    }

    /**
     * 删除已安装的 APK 记录（同时删除 APK 文件和数据库记录）
     *
     * 功能：
     * 1. 从数据库中查询对应的已安装记录
     * 2. 删除本地 APK 文件（如果存在）
     * 3. 从 TaskManager 中移除对应的任务（如果存在）
     * 4. 从数据库中删除记录
     *
     * @param packageName 应用包名
     */
    suspend fun deleteInstalledRecord(packageName: String) {
        // Every exception is logged and rethrown, so callers see a failed removal and a
        // cancellation propagates.
        try {
            // 1. 从数据库中获取记录（需要获取 absolutePath 以便删除文件）
            val model = globalConfig.persistentManager.getByID(packageName)
            // With no stored record, nothing is removed, not even a matching in-memory task or a
            // file.
            if (model == null) {
                return
            }

            // 2. 删除本地 APK 文件
            try {
                // The file goes first, then the task, then the row. If deleteByID throws, the APK
                // is already gone and the record stays.
                val apkFile = File(model.getAbsolutePath())
                if (apkFile.exists()) {
                    // delete() returns false on failure without throwing. The catch below only
                    // covers thrown errors such as SecurityException, and the log line is written
                    // either way.
                    apkFile.delete()
                    log("deleteInstalledRecord: deleted APK file for $packageName")
                }
            } catch (e: Exception) {
                log("deleteInstalledRecord: failed to delete file - ${e.message}")
                // 文件删除失败不影响后续流程，继续删除数据库记录
            }

            // 3. 从 TaskManager 中移除对应的任务（如果存在）
            val task = globalConfig.taskManager.get(packageName)
            // This lookup uses packageName alone, unlike the packageName plus url lookup in
            // getApkDownloadTask. Only BaseDownloadTask instances are removed.
            if (task is BaseDownloadTask) {
                globalConfig.taskManager.remove(task)
            }

            // 4. 从数据库中删除记录
            globalConfig.persistentManager.deleteByID(packageName)
            log("deleteInstalledRecord: removed record for $packageName")
        } catch (e: Exception) {
            log("deleteInstalledRecord: failed for $packageName - ${e.message}")
            throw e
        }
    }

    /**
     * 检查并清理已卸载的安装记录
     *
     * 功能：
     * 1. 查询所有已安装状态的记录
     * 2. 检查应用是否还在设备上
     * 3. 如果应用已卸载，只删除数据库中的记录（不删除文件）
     */
    suspend fun checkAndCleanInstalledRecords() {
        try {
            // 从数据库中查询所有已安装状态的记录
            val records = globalConfig.persistentManager.getInstalledRecords()
            var removedCount = 0

            // Records with a null packageName are skipped and are never cleaned by this pass.
            records.forEach { model ->
                val packageName = model.packageName ?: return@forEach

                if (!packageName.isPackageInstalled()) {
                    // 应用已被卸载，只从数据库中删除记录
                    globalConfig.persistentManager.deleteByID(model.tag)
                    removedCount++
                    log("checkAndCleanInstalledRecords: removed uninstalled record for $packageName")
                }
            }

            if (removedCount > 0) {
                log("checkAndCleanInstalledRecords: cleaned $removedCount uninstalled record(s)")
            } else {
                log("checkAndCleanInstalledRecords: all installed records are valid")
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            log("checkAndCleanInstalledRecords: failed - ${e.message}")
        }
    }

    /**
     * 清空所有已安装的记录
     *
     * 该方法会把所有已下载的apk删除，以及从全局事务管理器中删除记录
     */
    suspend fun clearAllInstalledRecords() {
        try {
            // 1. 获取所有已安装的记录
            val installedRecords = globalConfig.persistentManager.getInstalledRecords()
            var deletedFileCount = 0
            var deletedTaskCount = 0

            // 2. 删除所有 APK 文件并从任务管理器中移除
            installedRecords.forEach { model ->
                // 删除本地 APK 文件
                try {
                    val apkFile = File(model.getAbsolutePath())
                    if (apkFile.exists()) {
                        apkFile.delete()
                        // This counts files on which delete was called, not confirmed deletions.
                        deletedFileCount++
                        log("clearAllInstalledRecords: deleted APK file ${model.fileName}")
                    }
                } catch (e: Exception) {
                    log("clearAllInstalledRecords: failed to delete file ${model.fileName} - ${e.message}")
                    // 文件删除失败不影响后续流程
                }

                // 从 TaskManager 中移除对应的任务
                model.packageName?.let { packageName ->
                    val task = globalConfig.taskManager.get(packageName)
                    // Tasks are matched by packageName only. A task that is not a BaseDownloadTask
                    // stays in memory and is not counted.
                    if (task is BaseDownloadTask) {
                        globalConfig.taskManager.remove(task)
                        deletedTaskCount++
                    }
                }
            }

            // 3. 清空数据库中所有已安装状态的记录
            val deletedRecordCount = globalConfig.persistentManager.deleteAllInstalledRecords()
            log("clearAllInstalledRecords: removed $deletedRecordCount record(s) from database, cleaned $deletedFileCount file(s), removed $deletedTaskCount task(s) from memory")
        } catch (e: Exception) {
            log("clearAllInstalledRecords: failed - ${e.message}")
        }
    }

    // ==================== 查询统计方法 ====================
    /**
     * 获取 APK 下载任务的总数量
     *
     * 统计当前 TaskManager 中符合条件的 APK 下载任务数
     *
     * @param predicate APK 状态过滤条件，默认不过滤（返回所有状态的任务）
     * @return APK 下载任务总数
     */
    fun downloadApkTotalCount(
        predicate: (ApkState) -> Boolean = { _ -> true }
    ): Int {
        // This matches the IApkDownloadTask interface and reads the APK state, unlike
        // downloadTotalCount, which reads the plain state.
        return globalConfig.taskManager.getAll().filterIsInstance<IApkDownloadTask>().filter {
            predicate(it.stateApk)
        }.size
    }


    // ==================== 配置和组件注册 ====================

    /**
     * 初始化下载管理器
     *
     * 建议在 Application 的 onCreate 方法中调用，在使用任何下载功能之前完成初始化。
     *
     * @param context 管理器上下文，类型为 [Context]，用于获取 Application Context
     * @param config 下载配置对象，类型为 [DownloadConfig]
     * @param isRegisterInstallReceiver 是否注册安装监听广播接收器，默认值为 true。
     *          如果已经在应用的 AndroidManifest.xml 中注册了 InstallReceiver，可以传入 false 避免重复注册
     *
     * 注意：
     * - 会自动更新日志开关状态并记录初始化日志
     * - 如果需要清除配置，请使用 [resetConfig] 方法
     */
    fun initialize(
        context: Context,
        config: DownloadConfig,
        isRegisterInstallReceiver: Boolean = true
    ) {
        // Store application context for global access
        ContextHolder.context = context.applicationContext

        // 存储全局配置
        this.config = config
        // 更新日志开关状态
        updateLDownloadLogEnable(config.enableLog)
        // Logging is switched on or off just above, so this line appears only when enableLog is
        // true.
        log("DownloadManager: initialized with global config, log enabled: ${config.enableLog}")

        // Registration reads ContextHolder.context and globalConfig, so the context and config
        // must be stored first, as above.
        if (isRegisterInstallReceiver) {
            // 注册 InstallReceiver 以感知应用安装状态变化
            registerInstallReceiver()
        }

        // 恢复上次未完成的下载任务
        GlobalScope.launch {
            // Restore runs on GlobalScope, so initialize returns before it finishes. The all list
            // and the lookups may miss restored tasks until then. Each call to initialize launches
            // another restore.
            RestoreDownloadTasksBlock()
        }
    }

    /**
     * 获取当前的下载配置对象
     *
     * @return [DownloadConfig] 当前配置对象，如果未初始化则使用默认值
     *
     * 注意：
     * - 如果未调用 [initialize] 方法，会使用默认配置并记录日志
     * - 建议在使用任何下载功能之前先调用 [initialize] 方法
     */
    val globalConfig: DownloadConfig
        get() {
            // Any call made before initialize locks in a default DownloadConfig. A later
            // initialize replaces it, but tasks already added to the default's task manager stay
            // in that manager.
            val c = config
            if (c == null) {
                // 如果没有配置，使用默认配置
                val defaultConfig = DownloadConfig()
                config = defaultConfig
                // 更新日志开关状态
                updateLDownloadLogEnable(defaultConfig.enableLog)
                log("DownloadManager: auto-initialized with default config, log enabled: ${defaultConfig.enableLog}")
                return defaultConfig
            }
            return c
        }

    /**
     * 注册安装监听广播接收器
     *
     * 此方法会注册 InstallReceiver 以感知应用安装状态变化。
     * InstallReceiver 会监听 PACKAGE_ADDED、PACKAGE_REPLACED、PACKAGE_REMOVED 广播。
     *
     * 注意：
     * - 如果已经注册过，会跳过重复注册
     * - [initialize] 方法默认已经包含此逻辑
     */
    fun registerInstallReceiver() {
        try {
            // A second initialize or resetConfig does not replace an existing receiver. It keeps
            // the task and persistent managers captured when it was first built.
            if (installReceiver == null) {
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_PACKAGE_ADDED)
                    addAction(Intent.ACTION_PACKAGE_REPLACED)
                    addAction(Intent.ACTION_PACKAGE_REMOVED)
                    // Package broadcasts carry a package: data URI. Without this scheme the filter
                    // matches none of the three actions.
                    addDataScheme("package")
                }
                val receiver =
                    InstallReceiver(globalConfig.taskManager, globalConfig.persistentManager)
                ContextHolder.context.registerReceiver(receiver, filter)
                installReceiver = receiver
                log("DownloadManager: InstallReceiver registered successfully")
            } else {
                log("DownloadManager: InstallReceiver already registered, skipping")
            }
        } catch (e: Exception) {
            // On failure installReceiver stays null, so a later call tries to register again.
            log("DownloadManager: failed to register InstallReceiver - ${e.message}")
        }
    }

    /**
     * 解除注册安装监听广播接收器
     *
     * 此方法会取消注册 InstallReceiver，停止监听应用安装状态变化。
     *
     * 注意：
     * - 如果未注册，会跳过解除注册操作
     * - 解除注册后，将无法自动更新应用安装状态
     * - 不会影响已存在的下载任务，只是不再监听安装广播
     */
    fun unregisterInstallReceiver() {
        try {
            installReceiver?.let { receiver ->
                ContextHolder.context.unregisterReceiver(receiver)
                // This is cleared only after unregisterReceiver returns. If that call throws, the
                // field keeps the receiver.
                installReceiver = null
                log("DownloadManager: InstallReceiver unregistered successfully")
            } ?: run {
                log("DownloadManager: InstallReceiver was not registered, skipping unregister")
            }
        } catch (e: Exception) {
            log("DownloadManager: failed to unregister InstallReceiver - ${e.message}")
        }
    }

    /**
     * 是否已注册安装监听广播接收器
     */
    fun isInstallReceiverRegistered(): Boolean {
        return installReceiver != null
    }

    /**
     * 重置配置状态
     *
     * 此方法会清除已存储的全局配置。
     */
    fun resetConfig() {
        // The next globalConfig read creates a fresh default config. The registered receiver still
        // holds the managers of the previous config.
        config = null
        log("DownloadManager: config reset")
    }

    /**
     * 预热任务
     *
     * 将全局配置与 prewarmPredicate 交给 TaskManager，由其预热符合条件的任务
     */
    suspend fun prewarmTasks(
        prewarmPredicate: (Int) -> Boolean = { _ -> true }
    ) {
        globalConfig.taskManager.prewarmTasks(
            GlobalScope,
            globalConfig,
            prewarmPredicate
        )
    }

}
