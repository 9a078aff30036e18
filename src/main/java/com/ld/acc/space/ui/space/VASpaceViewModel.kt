/*
 * Runs the virtual-space page by keeping one mutable page state that every action copies with
 * changed fields, and publishing it merged with the settings app-property state. Local games load
 * from the cache first and then from a fresh scan. The three Google service components are fetched
 * in parallel, and their server publish times are compared with local install times to decide
 * whether an install or update is needed. Dialog flags, errors and a one-shot download-trigger
 * set, which the UI clears with consumeGmsDownloadSignal, share that state. Destructive actions go
 * through navigator confirmation dialogs, and slow work runs on the IO dispatcher in
 * viewModelScope.
 */
package com.ld.acc.space.ui.space

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.usecase.StartAccelerationUseCase
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.data.module.VirtualGame
import com.ld.acc.core.data.module.toGame
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.usecase.GetCachedVirtualGamesUseCase
import com.ld.acc.core.domain.usecase.ScanAndCacheLocalGamesUseCase
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.domain.usecase.VirtualGameFilterMode
import com.ld.acc.core.navigation.ActivityProvider
import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.TimeUtils
import com.ld.acc.ui.component.LoadingState
import com.ld.ldownload.LDownloadManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * 虚拟空间页面 ViewModel
 */
@HiltViewModel
class VASpaceViewModel @Inject constructor(
    internal val appNavigator: AppNavigator,
    internal val activityProvider: ActivityProvider,
    internal val accountRepository: AccountRepository,
    private val scanAndCacheGamesUseCase: ScanAndCacheLocalGamesUseCase,
    private val getCachedVirtualGamesUseCase: GetCachedVirtualGamesUseCase,
    internal val startAccelerationUseCase: StartAccelerationUseCase,
    private val appMessenger: AppMessenger,
    private val settingsPreferencesUseCase: SettingsPreferencesUseCase
) : BaseViewModel() {

    init {
        startInitialization()
    }

    /**
     * The only writable page state; methods here change it either by copying the current value or
     * through update, the atomic form. Readers should use uiState, which reruns combineUiState
     * whenever this flow or appPropState emits, keeps sharing for 5000 ms after the last collector
     * leaves, and starts from this flow's value at construction.
     */
    internal val _uiState = MutableStateFlow(VASpaceUiState())
    // 合并应用属性状态
    val uiState: StateFlow<VASpaceUiState> = combine(
        _uiState,
        settingsPreferencesUseCase.appPropState
    ) { base, appProp ->
        combineUiState(base, appProp)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        _uiState.value
    )

    /**
     * Written only by setSwipedItem and by the accelerating-game branch of confirmUninstallApp;
     * null means that no row shows its delete button.
     */
    internal val _swipedItemPackage = MutableStateFlow<String?>(null)
    
    /**
     * 当前滑动显示的应用包名
     * 用于实现全局唯一的侧滑删除按钮效果
     * 当用户滑动某个应用项时，会更新此状态，使其他项的删除按钮自动隐藏
     */
    val swipedItemPackage: StateFlow<String?> = _swipedItemPackage.asStateFlow()
    
    /**
     * 检查Google三套件状态
     */
    internal suspend fun checkGmsHasUpdate(
        gmsGames: List<Game>? = null
    ): Map<Long, Boolean> {
        // 获取 GMS 三套件最新版本
        val latestGmsList = gmsGames ?: _uiState.value.googleServicesGames

        // 遍历所有 GMS 游戏，检查每个游戏是否有更新
        val gmsUpdateStates = latestGmsList.associate { game ->
            // 直接使用 game.latestPublicTime 判断
            val latestVersion = TimeUtils.convertDateToTimestamp(game.latestPublicTime)
            // This is the local install time of the component, which is compared against the
            // server publish timestamp parsed just above.
            val localVersion = VirtualAppManager.getGmsInstallTime(game.packageId)
            // Gives true only when the server time is positive, the component is installed and the
            // server time is newer. For example, server 1700000000000 against local 1690000000000
            // gives true; a server time of 0 or an uninstalled component gives false.
            val hasUpdate = latestVersion > 0 &&
                VirtualAppManager.isAppInstalled(game.packageId) &&
                latestVersion > localVersion

            // Only flagged components are logged, so a run with nothing to update writes no log
            // lines.
            if (hasUpdate) {
                LogUtils.d("VASpaceViewModel", "GMS 组件 ${game.gameName} 有更新: server=$latestVersion, local=$localVersion")
            }

            // Results are keyed by game id, and as with associate a repeated id keeps its last
            // value. With gmsGames null the list in state is used, so an empty list there gives an
            // empty map.
            game.id to hasUpdate
        }

        // Callers store this map as gmsUpdateStates; startGoogleServicesDownload and
        // checkGmsInstalled read it to choose which components to download.
        return gmsUpdateStates
    }

    /**
     * Starts the two long-lived collectors, each in its own viewModelScope coroutine that lasts
     * until the scope is cancelled.
     */
    override suspend fun onDependenciesReady() {
        observeVirtualGames()
        observeAppMessages()
    }

    /**
     * 加载Google三套件详情
     * 并获取最新版本用于检测更新
     */
    private fun loadGoogleServicesGames() {
        // Marks the dialog as Loading, fetches the three component details and publishes the list,
        // the server times and the update flags in one step.
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception in this block, including one thrown while a fetch is awaited, ends up
            // in the catch below and leaves the earlier list in place.
            try {
                // This is set on the IO dispatcher with an atomic update.
                _uiState.update { it.copy(googleServicesLoadingState = LoadingState.Loading) }
                // 获取 Google 三套件列表，根据ID获取套件详情
                // 1. accountManagerId
                // 2. googleServicesFrameworkId
                // 3. googlePlayServicesId

                // 请求最新版本
                val ids = listOf(
                    AppConstance.GOOGLE_ACCOUNT_MANAGER_ID, AppConstance.GOOGLE_SERVICES_FRAMEWORK_ID, AppConstance.GOOGLE_PLAY_SERVICES_ID
                )

                // 批量获取最新版本
                val deferreds = ids.map { id ->
                    async { loadGameDetailPair(id, this@VASpaceViewModel) }
                }
                // The three requests run at the same time as children of this launch; awaiting
                // them in list order keeps each result at the same position as its id.
                val gamesDetail = deferreds.map { it.await() }
                val responseList = gamesDetail
                // 任一请求失败则不更新状态
                if (!responseList.all { it.second is ApiResponse.Success<*> }) {
                    // If any of the three requests fails, googleServicesLoadingState is set to Error
                    // and the coroutine returns. The previous game list and version maps are left as
                    // they were.
                    _uiState.update { it.copy(googleServicesLoadingState = LoadingState.Error("加载失败")) }
                    return@launch
                }
                // mapNotNull drops responses whose payload is null, so this list can hold fewer
                // than three games even after every request succeeded.
                val googleSuites = responseList.mapNotNull {
                    it.second.getOrNull()?.toGame()
                }
                // 构建最新版本Map，直接从响应中获取 latestPublicTime
                val latestVersionMap = responseList.associate { (accountManagerId, response) ->
                    val latestVersionTime = response.getOrNull()?.latestPublicTime ?: ""
                    // Keyed by the first element of each pair; a missing payload or publish time
                    // falls back to an empty date string before conversion.
                    accountManagerId to TimeUtils.convertDateToTimestamp(latestVersionTime)
                }

                // The freshly fetched suites are passed in because the state still holds the old
                // list until the update below runs.
                val gmsUpdateStates = checkGmsHasUpdate(googleSuites)

                // One atomic update writes the success state, the list, the time map and the flags
                // together, so no observer sees the new list paired with stale flags.
                _uiState.update {
                    it.copy(
                        googleServicesLoadingState = LoadingState.Success,
                        googleServicesGames = googleSuites,
                        gmsServerUpdateTimes = latestVersionMap,
                        gmsUpdateStates = gmsUpdateStates
                    )
                }
                // Logged only on the full success path; the early return for a failed response
                // skips it.
                LogUtils.d("VASpaceViewModel", "Google三件套游戏详情加载成功")
            } catch (e: Exception) {
                // Exceptions here include network and parsing failures raised while awaiting or
                // converting results.
                LogUtils.e("VASpaceViewModel", "加载 Google三件套游戏详情失败", e)
                // The same message goes to both the dialog's loading state and the page-level
                // error.
                _uiState.update {
                    it.copy(
                        googleServicesLoadingState = LoadingState.Error(e.message ?: "加载失败"),
                        error = e.message ?: "加载失败"
                    )
                }
            }
        }
    }
    /**
     * 监听应用消息
     */
    private fun observeAppMessages() {
        // Each app event is handled by the collector given this view model; the collection ends
        // only when viewModelScope is cancelled.
        viewModelScope.launch {
            appMessenger.appEvents.collect(ObserveAppMessagesCollector(this@VASpaceViewModel))
        }
    }

    /**
     * 监听游戏排序管理器的虚拟游戏流
     */
    private fun observeVirtualGames() {
        // Each emission of the sorted virtual-game list is passed to the collector together with
        // this view model.
        viewModelScope.launch {
            gameOrderManager.get().virtualSortedGamesFlow
                .collect(ObserveVirtualGamesCollector(this@VASpaceViewModel))
        }
    }

    /**
     * 开始下载需要安装或更新的 Google三件套组件
     */
    private fun startGoogleServicesDownload() {
        // Runs on Main.immediate, so when the caller is already on the main thread the signal is
        // set without waiting for a dispatch.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            val googleServicesGames = _uiState.value.googleServicesGames
            if (googleServicesGames.isEmpty()) {
                LogUtils.w("VASpaceViewModel", "Google三件套游戏列表为空，无法开始下载")
                return@launch
            }
            // 已安装：只下载有更新的组件；未安装：全部下载
            val targetIds = if (VirtualAppManager.isGmsInstalled()) {
                // With the suite installed, only ids whose flag is true are taken; an id missing
                // from gmsUpdateStates counts as having no update.
                googleServicesGames
                    .filter { _uiState.value.gmsUpdateStates[it.id] == true }
                    .map { it.id }
                    .toSet()
            } else {
                // Not installed: every component is targeted, for example all three ids when the
                // list is full.
                googleServicesGames.map { it.id }.toSet()
            }
            // For example, the suite is installed and every flag is false; the method returns
            // without touching state, so the UI gets no download signal.
            if (targetIds.isEmpty()) {
                LogUtils.w("VASpaceViewModel", "没有需要下载/更新的 GMS 组件")
                return@launch
            }
            // A non-empty triggerGmsDownloadGameIds is the signal the UI reacts to.
            // consumeGmsDownloadSignal clears it back to empty.
            _uiState.value = _uiState.value.copy(triggerGmsDownloadGameIds = targetIds)
            // The target set is logged after the signal is written to state.
            LogUtils.d("VASpaceViewModel", "触发 Google三件套下载: $targetIds")
        }
    }

    /**
     * 取消 Google三件套下载并卸载已安装的组件
     */
    private fun stopGoogleServicesDownload() {
        // Removes every component's download task and uninstalls any installed component, one game
        // at a time on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            val googleServicesGames = _uiState.value.googleServicesGames
            if (googleServicesGames.isEmpty()) {
                LogUtils.w("VASpaceViewModel", "Google三件套游戏列表为空")
                return@launch
            }
            // The try sits inside the loop so that a failure on one component does not stop the
            // cleanup of the others.
            for (game in googleServicesGames) {
                try {
                    // The task is looked up by download package id and url; a null result skips
                    // removal but still goes on to the install check.
                    val downloadTask = LDownloadManager.getApkDownloadTask(game.getDownloadPackageId(), game.downloadUrl)
                    downloadTask?.removeSuspend()
                    LogUtils.d("VASpaceViewModel", "取消下载: ${game.gameName}")
                    if (VirtualAppManager.isAppInstalled(game.packageId)) {
                        // The boolean result is passed on so the refresh below can log whether
                        // this uninstall worked.
                        val uninstalled = VirtualAppManager.uninstallApp(game.packageId, -1)
                        LogUtils.d("VASpaceViewModel", "卸载应用: ${game.gameName}")
                        // Each uninstalled component starts its own state refresh with a null
                        // game, so install and update flags are recomputed after every removal.
                        onInstallGmsResult(null, uninstalled)
                    }
                } catch (e: Exception) {
                    LogUtils.e("VASpaceViewModel", "停止/卸载 ${game.gameName} 失败", e)
                }
            }
        }
    }

    /**
     * 卸载应用
     */
    private fun uninstallApp(context: Context, packageName: String) {
        // A successful uninstall only logs; a false result or an exception writes error for the
        // page to show.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                LogUtils.d("VASpaceViewModel", "开始卸载应用: $packageName")

                val result = VirtualAppManager.uninstallApp(packageName, -1)
                if (result) {
                    LogUtils.d("VASpaceViewModel", "应用卸载成功: $packageName")
                } else {
                    LogUtils.w("VASpaceViewModel", "应用卸载失败: $packageName")
                    _uiState.value = _uiState.value.copy(
                        error = "卸载失败"
                    )
                }
            } catch (e: Exception) {
                LogUtils.e("VASpaceViewModel", "卸载应用异常: $packageName", e)
                _uiState.value = _uiState.value.copy(
                    error = e.message ?: "卸载失败"
                )
            }
        }
    }

    /**
     * 卸载Google三件套
     */
    private fun uninstallGmsApps() {
        // Delegates to stopGoogleServicesDownload, which launches its own coroutine and returns at
        // once.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                LogUtils.d("VASpaceViewModel", "开始卸载 Google三件套")
                stopGoogleServicesDownload()
                // Because the stop runs in a separately launched coroutine, this line is logged
                // before the components are actually removed.
                LogUtils.d("VASpaceViewModel", "Google三件套卸载完成")
            } catch (e: Exception) {
                LogUtils.e("VASpaceViewModel", "卸载 Google三件套异常", e)
                _uiState.value = _uiState.value.copy(
                    error = e.message ?: "卸载失败"
                )
            }
        }
    }

    /**
     * 添加 Google 账号
     */
    fun addGoogleAccountWithLoading() {
        // The outer try covers only the call to executeWithActivity; the add itself runs in a
        // nested launch and reports through its Result.
        viewModelScope.launch {
            try {
                LogUtils.d("VASpaceViewModel", "用户触发添加 Google 账号")
                activityProvider.executeWithActivity { activity ->
                    viewModelScope.launch {
                        // On success the account list is reloaded into state; on failure the error
                        // message goes to the page error, with a fixed text when the message is
                        // null.
                        VirtualAppManager.addGoogleAccount(activity)
                            .onSuccess {
                                LogUtils.d("VASpaceViewModel", "Google 账号添加成功")
                                // 添加成功后重新加载账号列表
                                loadGoogleAccounts()
                            }
                            .onFailure { error ->
                                LogUtils.e("VASpaceViewModel", "Google 账号添加失败", error)
                                _uiState.update { it.copy(error = error.message ?: "添加失败") }
                            }
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("VASpaceViewModel", "添加 Google 账号异常", e)
                _uiState.update { it.copy(error = e.message ?: "添加失败") }
            }
        }
    }
    
    /**
     * 检查GMS安装状态，如果未安装则显示弹窗
     * @return true: 已安装可以继续; false: 未安装,弹窗已显示
     */
    fun checkGmsInstalled(): Boolean {
        // Reads the installed flag and the update summary from the current state snapshot; nothing
        // is fetched here.
        val isInstalled = _uiState.value.gmsInstallState.isInstalled
        val hasUpdate = _uiState.value.hasGmsUpdate

        // 已安装且无新版本时才直接允许继续
        if (isInstalled && !hasUpdate) {
            // Only the installed and up-to-date case lets the caller go on without a dialog.
            return true
        }

        // 需要展示安装/更新弹窗
        val targetIds = when {
            // Not installed with three games gives all three ids. Installed with flags {a=true,
            // b=false, c=true} gives {a, c}, so only those components are marked.
            !isInstalled -> _uiState.value.googleServicesGames.map { it.id }.toSet()   // 未安装：三套件都画蓝点
            else -> _uiState.value.googleServicesGames
                .filter { _uiState.value.gmsUpdateStates[it.id] == true }
                .map { it.id }                                              // 已安装“可更新”：仅对有更新的组件画蓝点
                .toSet()
        }

        // Opens the library dialog and closes the account dialog, sets a message that matches the
        // case, and sets the trigger set in a single copy.
        _uiState.value = _uiState.value.copy(
            showGameLibraryDialog = true,
            showGoogleAccountDialog = false,
            error = if (!isInstalled) "请先安装游戏运行库" else "游戏运行库有新版本，请更新",
            triggerGmsDownloadGameIds = targetIds,   // 关键：只开有需要的组件
        )
        // A false result tells the caller that the dialog has already been raised.
        return false
    }
    /**
     * 确认安装运行库后，由 UI 端消费信号并负责真正触发下载。
     */
    fun consumeGmsDownloadSignal() {
        // Resetting the set to empty re-arms the signal, so the next non-empty set counts as a new
        // trigger.
        _uiState.value = _uiState.value.copy(
            triggerGmsDownloadGameIds = emptySet()
        )
    }
    /**
     * 清除错误
     */
    fun clearError() {
        // Only error is reset; loading state and dialog flags stay as they are.
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * 下载前检查，上报点击事件
     * @return 始终返回 true
     */
    fun preDownloadCheck(gameName:String):Boolean{
        // Reports which component button was tapped before the download goes ahead.
        AnalyticsManager.trackEvent(
            "GamepluginInstallDialogClick",
            AnalyticsManager.ParamsBuilder()
                .putString("button_name", gameName)
                .build()
        )
        // The download is never blocked here.
        return true
    }

    /**
     * 显示游戏运行库弹窗
     */
    fun showGameLibraryDialog() {
        // The click is tracked before the dialog flag is set.
        AnalyticsManager.trackEvent("GamepluginClick")
        // The dialog opens at once, even while its data is still loading.
        _uiState.value = _uiState.value.copy(showGameLibraryDialog = true)
        // GMS 游戏信息为空时加载
        if (_uiState.value.googleServicesGames.isEmpty()) {
            // Loads only when the list is empty, so opening the dialog again after a failed load,
            // which leaves the list empty, retries the fetch.
            loadGoogleServicesGames()
        }
    }
    /**
     * Closing is tracked as a button click named close, then the dialog flag is cleared.
     */
    fun dismissGameLibraryDialog() {
        // Uses the same event name as the install and uninstall buttons, told apart by
        // button_name.
        AnalyticsManager.trackEvent("GamepluginInstallDialogClick",
            AnalyticsManager.ParamsBuilder()
                .putString("button_name", "close")
                .build()
            )
        // Only the dialog flag changes; a download trigger that has not been consumed stays set.
        _uiState.value = _uiState.value.copy(showGameLibraryDialog = false)
    }

    /**
     * 卸载应用（带确认弹窗）
     * 如果有下载任务，可以取消并删除文件
     */
    fun confirmUninstallApp(context: Context, game: IGameInfo) {
        // Picks one of four dialogs from the download task state and the install state, checked in
        // that order.
        val packageName = game.packageId
        val gameName = game.gameName
        
        // 检查是否有下载任务（通过下载包名查找）
        val downloadTask = LDownloadManager.getApkDownloadTask(
            game.getDownloadPackageId(),
            game.downloadUrl
        )
        // Only Downloading and Waiting count as active; any other task state falls through to the
        // later branches, which treat the task as finished or stopped.
        val isDownloading = downloadTask?.let {
            when (it.stateApk) {
                is com.ld.ldownload.ApkState.Downloading,
                is com.ld.ldownload.ApkState.Waiting -> true
                else -> false
            }
        } ?: false
        
        // 检查 App 是否已安装
        val isAppInstalled by lazy { VirtualAppManager.isAppInstalled(packageName) }
        
        when {
            // 情况1：有下载任务且正在下载中，弹窗确认取消并删除下载文件
            downloadTask != null && isDownloading -> {
                // Reached only with an active task; the lazy install check is never evaluated in
                // this branch.
                viewModelScope.launch {
                    val state = downloadTask.stateApk
                    // The percent is captured once when the dialog opens and is used only in the
                    // log; a waiting task gives 0.
                    val percent = if (state is com.ld.ldownload.ApkState.Downloading) {
                        state.progress.percent().toInt()
                    } else 0
                    appNavigator.navigateToErrorDialogWithCallback(
                        content = "取消下载不可恢复，请谨慎操作",
                        title = "取消下载当前应用",
                        confirmText = "取消下载",
                        cancelText = "取消",
                        onConfirm = {
                            viewModelScope.launch {
                                // Removing the task cancels the download and deletes its file.
                                downloadTask.removeSuspend()
                                LogUtils.d("VASpaceViewModel", "用户取消下载: $packageName - $gameName,  进度: $percent%")
                            }
                        },
                        onCancel = {
                            LogUtils.d("VASpaceViewModel", "用户取消操作")
                        }
                    )
                }
            }
            
            // 情况2：App 未安装，但有下载任务（下载失败/暂停），直接确认删除下载文件
            !isAppInstalled && downloadTask != null -> {
                // The task exists but is not active and the app is not installed, so the only
                // choice offered is to delete the downloaded file.
                viewModelScope.launch {
                    appNavigator.navigateToErrorDialogWithCallback(
                        content = "删除操作不可恢复，请谨慎操作",
                        title = "删除下载的应用?",
                        confirmText = "删除",
                        cancelText = "取消",
                        onConfirm = {
                            viewModelScope.launch {
                                downloadTask.removeSuspend()
                                LogUtils.d("VASpaceViewModel", "用户删除下载: $packageName")
                            }
                        },
                        onCancel = {
                            LogUtils.d("VASpaceViewModel", "用户取消操作")
                        }
                    )
                }
            }
            
            // 情况3：App 未安装且无下载任务，也无本地文件可删除
            !isAppInstalled -> {
                // No task and not installed: an information dialog with a single button that
                // changes nothing.
                viewModelScope.launch {
                    appNavigator.navigateToErrorDialogWithCallback(
                        content = "应用未安装",
                        title = game.gameName,
                        confirmText = "知道了",
                        cancelText = null,
                        onConfirm = {
                            LogUtils.d("VASpaceViewModel", "用户确认提示: $packageName - ${game.gameName} 未安装")
                        },
                        onCancel = null
                    )
                }
            }
            
            // 情况4：App 正常安装，检查是否在加速中
            else -> {
                // 检查是否正在加速中
                val isAccelerating = startAccelerationUseCase.isAccelerating(packageName)
                // Uninstalling is refused while the game is accelerating; the swipe is also
                // cleared so the row's delete button hides.
                if (isAccelerating) {
                    LogUtils.d("VASpaceViewModel", "游戏正在加速中，不允许卸载: $packageName")
                    _uiState.value = _uiState.value.copy(
                        error = "游戏正在加速中，请先停止加速后再卸载"
                    )
                    setSwipedItem(null)
                    return
                }
                
                // 弹窗用户确认卸载
                appNavigator.navigateToErrorDialogWithCallback(
                    content = "若卸载应用，游客登录时产生的数据也将会被清除，请确保已绑定账号数据!",
                    title = "确认从晨光盒子删除此应用?",
                    confirmText = "卸载",
                    cancelText = "取消",
                    onConfirm = {
                        uninstallApp(context, packageName)
                    },
                    onCancel = {
                        LogUtils.d("VASpaceViewModel", "用户取消卸载: $packageName")
                    }
                )
            }
        }
    }

    /**
     * 删除列表项（走卸载确认流程）
     */
    fun handleDeleteItem(context: Context, game: IGameInfo) {
        // Row deletion goes through the same four-way confirmation flow.
        confirmUninstallApp(context, game)
    }

    /**
     * 刷新数据
     */
    fun refreshData(context: Context) {
        // Skips the cache and goes straight to a scan, with isRefreshing shown during the load.
        loadData(context, isRefreshing = true, useCache = false)
    }

    /**
     * 导航到游戏Tab (用于"探索更多"点击)
     */
    fun onMoreGamesClick() {
        navigator.navigateToGameTab()
    }

    /**
     * 导航到选择未导入游戏页面
     */
    fun navigateToGameTab() {
        AnalyticsManager.trackEvent("GamemoreClick")
        navigator.navigateToSelectUnimportedGame()
    }

    /**
     * 导航到空间说明网页
     */
    fun navigateToCloudSpaceInfo() {
        // Opens the web page with a fixed title.
        appNavigator.navigateToWeb(
            AppConstance.urlCloudSpaceInfo,
            "什么是晨光盒子"
        )
    }

    /**
     * Runs only while loadingState is still Loading, unless forceUpdate is set.
     */
    fun initData(context: Context,forceUpdate: Boolean = false) {
        // The initial state is assumed to be Loading; any other value means initialization has
        // already run.
        if (_uiState.value.loadingState != LoadingState.Loading && !forceUpdate) return
        // Switching to Success first makes a repeated call return early; loadData may set Loading
        // again if the cache is empty.
        _uiState.value = _uiState.value.copy(loadingState = LoadingState.Success)
        // Loads from the cache first; loadData then starts a scan by itself.
        loadData(context, isRefreshing = false, useCache = true)
        // 加载 Google 账号列表
        loadGoogleAccounts()
        // 加载 GMS 游戏版本信息
        loadGoogleServicesGames()
    }

    /**
     * 加载本地游戏数据
     * @param useCache 为 true 时先从缓存加载，再扫描刷新
     */
    fun loadData(context: Context, isRefreshing: Boolean = true, useCache: Boolean = false) {
        // Loads games into state. With useCache it publishes the cached list first and then starts
        // a scan pass.
        viewModelScope.launch(Dispatchers.IO) {
            // The refreshing flag is set before any work so the indicator shows at once; both exit
            // paths clear it.
            _uiState.update { it.copy(isRefreshing = isRefreshing) }
            try {
                // 检查 GMS（游戏运行库）是否已安装
                val hasGms = VirtualAppManager.isGmsInstalled()
                val gmsInstallState = if (hasGms) {
                    VirtualAppManager.AppState.Installed
                } else {
                    VirtualAppManager.AppState.NotInstalled
                }

                // 只加载已导入或导入中的游戏
                val localGamesRaw = if (useCache) {
                    // 1. 从缓存加载
                    getCachedVirtualGamesUseCase.execute(VirtualGameFilterMode.IMPORTED_OR_IMPORTING)
                } else {
                    // 2. 从扫描获取
                    val listGame = scanAndCacheGamesUseCase.execute(
                        isVirtualApp = true,
                        filterMode = VirtualGameFilterMode.IMPORTED_OR_IMPORTING
                    )
                    listGame
                }
                // The second argument is true when the game has an empty icon.
                val localGames = localGamesRaw.map { VirtualGame(it, it.icon.isEmpty()) }

                // Cache with 0 games gives Loading while the scan runs; a scan with 0 games gives
                // Success, which shows an empty page.
                val loadingStateValue = if (localGames.isNotEmpty()) {
                    LoadingState.Success
                } else {
                    // 缓存为空时，显示Loading状态等待扫描
                    if (useCache) LoadingState.Loading else LoadingState.Success
                }

                // 通知UI更新
                _uiState.update {
                    // Install state, list and loading state are written together, and any earlier
                    // error is cleared.
                    it.copy(
                        isGmsInstalled = hasGms,
                        gmsInstallState = gmsInstallState,
                        supportedInstallableApps = localGames.map { VASpaceGameItemUiState(it, it.gameAssistants) },
                        loadingState = loadingStateValue,
                        isRefreshing = false,
                        error = null
                    )
                }

                // 3. 如果使用了缓存，再扫描加载最新数据
                if (useCache) {
                    // This call launches a new coroutine, so the log line below runs before the
                    // scan finishes.
                    loadData(context, isRefreshing = false, useCache = false)
                }

                // The count logged is for this pass only, cache or scan.
                LogUtils.d("VASpaceViewModel", "晨光盒子数据加载成功: useCache=$useCache, GMS=$hasGms, 总计=${localGames.size}, 调试模式=${Host.isBuildDebug()}")
            } catch (e: Exception) {
                // Both the page error and loadingState carry the failure, so the page leaves its
                // loading view.
                LogUtils.e("VASpaceViewModel", "加载晨光盒子数据失败", e)
                _uiState.update {
                    it.copy(
                        isRefreshing = false,
                        error = e.message ?: "加载失败",
                        loadingState = LoadingState.Error(e.message ?: "加载失败")
                    )
                }
            }
        }
    }

    /**
     * 加载 Google 账号列表
     */
    fun loadGoogleAccounts() {
        // Runs only when executeWithActivity supplies an activity, which is used here as the
        // context.
        activityProvider.executeWithActivity { context ->
            try {
                LogUtils.d("VASpaceViewModel", "加载 Google 账号列表")
                // This read is done inside the activity callback, not on the IO dispatcher.
                val accounts = VirtualAppManager.getGoogleAccounts(context)
                // A failure here sets error but leaves the previous account list in place.
                _uiState.update { it.copy(googleAccounts = accounts) }
                // The logged count matches the list just written to state.
                LogUtils.d("VASpaceViewModel", "Google 账号加载成功，数量: ${accounts.size}")
            } catch (e: Exception) {
                // The message is prefixed so the page error shows that the account read failed.
                LogUtils.e("VASpaceViewModel", "加载 Google 账号列表失败", e)
                _uiState.value = _uiState.value.copy(
                    error = "加载 Google 账号失败: ${e.message}"
                )
            }
        }
    }

    /**
     * 获取 Google 账号列表
     */
    fun getGoogleAccounts() {
        // Diagnostic only: it logs the count and each account name and changes no state.
        activityProvider.executeWithActivity { context ->
            try {
                LogUtils.d("VASpaceViewModel", "获取 Google 账号列表")
                val accounts = VirtualAppManager.getGoogleAccounts(context)
                LogUtils.d("VASpaceViewModel", "Google 账号数量: ${accounts.size}")
                accounts.forEach { account ->
                    LogUtils.d("VASpaceViewModel", "账号: ${account.name}")
                }
            } catch (e: Exception) {
                LogUtils.e("VASpaceViewModel", "获取 Google 账号列表失败", e)
            }
        }
    }

    /**
     * 显示 Google 账号对话框
     */
    fun showGoogleAccountDialog() {
        // The click is tracked before the dialog opens.
        AnalyticsManager.trackEvent("GoogleIDClick")
        // Only the dialog flag is set; the account list is not reloaded here.
        _uiState.value = _uiState.value.copy(showGoogleAccountDialog = true)
    }

    /**
     * 关闭 Google 账号对话框
     */
    fun dismissGoogleAccountDialog() {
        // Closing the dialog is tracked, hides it and then stops acceleration.
        AnalyticsManager.trackEvent(
            "GooglelDDialogClick",
            AnalyticsManager.ParamsBuilder()
                .putString("button_name", "close")
                .build()
        )
        // The flag is cleared before acceleration stops, so the dialog closes without waiting.
        _uiState.value = _uiState.value.copy(showGoogleAccountDialog = false)
        viewModelScope.launch {
            // Closing the account dialog always stops acceleration, in a separate coroutine.
            startAccelerationUseCase.stopAcceleration()
        }
    }

    /**
     * 移除 Google 账号（带确认弹窗）
     */
    fun removeGoogleAccountWithConfirm(accountName: String) {
        // Tracked as a delete click before the confirmation dialog opens.
        AnalyticsManager.trackEvent(
            "GooglelDDialogClick",
            AnalyticsManager.ParamsBuilder()
                .putString("button_name", "delete")
                .build()
        )
        // Nothing is removed until the user confirms; cancelling only logs.
        appNavigator.navigateToErrorDialogWithCallback(
            content = "$accountName 退出登录后，可能导致无法正常游戏",
            title = "退出Google账号",
            confirmText = "确认",
            cancelText = "取消",
            onConfirm = {
                activityProvider.executeWithActivity { context ->
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            LogUtils.d("VASpaceViewModel", "移除 Google 账号: $accountName")
                            // Removes the named account, then reads the list again so state
                            // matches what remains.
                            VirtualAppManager.removeGoogleAccount(context, accountName)
                            // 刷新账号列表
                            val accounts = VirtualAppManager.getGoogleAccounts(context)
                            // The list read back from the device replaces the one in state.
                            _uiState.update {
                                it.copy(googleAccounts = accounts)
                            }
                            LogUtils.d("VASpaceViewModel", "Google 账号移除成功，剩余账号数量: ${accounts.size}")
                        } catch (e: Exception) {
                            LogUtils.e("VASpaceViewModel", "移除 Google 账号失败", e)
                            _uiState.update {
                                it.copy(error = "移除账号失败: ${e.message}")
                            }
                        }
                    }
                }
            },
            onCancel = {
                LogUtils.d("VASpaceViewModel", "用户取消移除账号: $accountName")
            }
        )
    }

    /**
     * 移除所有 Google 账号
     */
    fun removeAllGoogleAccounts() {
        // Removes every account on IO once an activity is available, with no confirmation.
        activityProvider.executeWithActivity { context ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    LogUtils.d("VASpaceViewModel", "移除所有 Google 账号")
                    // Clears the accounts on the device before state is touched.
                    VirtualAppManager.removeAllGoogleAccounts(context)
                    _uiState.update {
                        // State is set to an empty list without reading back; on failure the old
                        // list stays and error is set.
                        it.copy(googleAccounts = emptyList())
                    }
                    LogUtils.d("VASpaceViewModel", "所有 Google 账号已移除")
                } catch (e: Exception) {
                    LogUtils.e("VASpaceViewModel", "移除所有 Google 账号失败", e)
                    _uiState.update {
                        it.copy(error = "移除账号失败: ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * 同步游戏运行库到虚拟空间
     */
    fun installGmsApps() {
        // Tracks the install click and sets the download signal.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                AnalyticsManager.trackEvent(
                    "GamepluginInstallDialogClick",
                    AnalyticsManager.ParamsBuilder()
                        .putString("button_name", "Install")
                        .build()
                )
                // startGoogleServicesDownload launches its own Main.immediate coroutine, so this
                // returns before the target set is chosen.
                startGoogleServicesDownload()
                LogUtils.d("VASpaceViewModel", "开始下载 Google三件套")
            } catch (e: Exception) {
                LogUtils.e("VASpaceViewModel", "启动下载 Google三件套失败", e)
                _uiState.value = _uiState.value.copy(
                    error = e.message ?: "启动下载失败"
                )
            }
        }
    }

    /**
     * GMS 组件安装/卸载完成后刷新安装与更新状态
     */
    fun onInstallGmsResult(game: Game?, isSuccess: Boolean) {
        // game is used only in the log; install state is read fresh and updates are checked
        // against the list already in state.
        viewModelScope.launch(Dispatchers.IO) {
            LogUtils.d("VASpaceViewModel", "GMS 组件处理结果: ${game?.gameName}, isSuccess=$isSuccess")
            // Rechecks the whole suite, so one component's result updates the shared installed
            // flag.
            val hasGms = VirtualAppManager.isGmsInstalled()
            // Called without arguments, so flags are computed for the suite list already held in
            // state.
            val gmsUpdateStates = checkGmsHasUpdate()
            // The installed flag, the install state and the update flags are written in one atomic
            // update.
            _uiState.update {
                it.copy(
                    isGmsInstalled = hasGms,
                    gmsInstallState = if (hasGms) {
                        VirtualAppManager.AppState.Installed
                    } else {
                        VirtualAppManager.AppState.NotInstalled
                    },
                    gmsUpdateStates = gmsUpdateStates
                )
            }
        }
    }

    /**
     * 卸载游戏运行库（带确认弹窗）
     */
    fun uninstallGmsAppsWithConfirm() {
        // Tracked as an uninstall click; nothing is removed until the dialog is confirmed.
        AnalyticsManager.trackEvent(
            "GamepluginInstallDialogClick",
            AnalyticsManager.ParamsBuilder()
                .putString("button_name", "Uninstall")
                .build()
        )
        // Confirming removes downloads and installed components for the whole suite.
        appNavigator.navigateToErrorDialogWithCallback(
            content = "确定要卸载游戏运行库吗？卸载后可能影响部分应用的正常使用。",
            title = "确认卸载",
            confirmText = "确定",
            cancelText = "取消",
            onConfirm = {
                uninstallGmsApps()
            },
            onCancel = {
                LogUtils.d("VASpaceViewModel", "用户取消卸载 GMS")
            }
        )
    }

    /**
     * 设置当前侧滑显示的应用包名
     */
    fun setSwipedItem(packageName: String?) {
        // Setting a new package replaces the old one, so at most one row shows its delete button.
        _swipedItemPackage.value = packageName
    }

    /**
     * 获取应用状态流
     * @param packageName 应用包名
     * @return 应用状态流
     */
    fun getAppStateFlow(packageName: String): StateFlow<VirtualAppManager.AppState> {
        // Passes through VirtualAppManager's state flow for the package.
        return VirtualAppManager.getAppStateFlow(packageName)
    }

}
