/*
 * Backs a game screen's actions: choosing a server, downloading, installing and launching games,
 * starting acceleration and opening game assistants. Server choices and acceleration timing are
 * exposed as flows passed through from the injected use case and SDK manager, while download taps
 * are routed by each task's current ApkState to start, stop or install, with an analytics event
 * logged before the action. Virtual-space downloads follow the same routing, but a finished
 * download is handed to installVirtualDownload and list changes are sent through
 * notifyVirtualGameAdded. A launch-warning flag is read from DataStore at creation and decides
 * whether a launch goes straight through or shows a dialog first.
 */
package com.ld.acc.base.ui

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.usecase.StartAccelerationUseCase
import com.ld.acc.base.util.GameAssistantUtils
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackAccelerationButtonClick
import com.ld.acc.core.analytics.trackDownloadInstallButtonClick
import com.ld.acc.core.analytics.trackGameHelperClick
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.domain.manager.isFirstAccelerate
import com.ld.acc.core.domain.usecase.GameServiceSelectionUseCase
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.appContext
import com.ld.acc.core.util.dataStore
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.LDownloadManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hilt-injected ViewModel. The application Context is used only for DataStore reads and writes, so
 * holding it does not keep any Activity alive.
 */
@HiltViewModel
class GameServiceSelectionViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val gameServiceSelectionUseCase: GameServiceSelectionUseCase,
    private val acceleratorSdkManager: AcceleratorSdkManager,
    private val startAccelerationUseCase: StartAccelerationUseCase
) : BaseViewModel() {

    /**
     * Read-only view of the use case's server choices; selectService writes through the use case,
     * and this flow then emits the new map.
     */
    val selectedServices: StateFlow<Map<String, GameServer>> =
        gameServiceSelectionUseCase.selectedServices

    /**
     * Timing state passed through unchanged from AcceleratorSdkManager, so collectors see the
     * SDK's updates directly.
     */
    val timingState: StateFlow<TimingState> = acceleratorSdkManager.timingState

    /**
     * Stays false until the init coroutine finishes reading DataStore, so a launch tap made before
     * then shows the warning dialog even if the user dismissed it earlier.
     */
    internal var isLaunchWarningDismissed: Boolean = false

    /**
     * Reads the persisted flag once; later changes to the stored value are not picked up here
     * unless something assigns this field again.
     */
    init {
        viewModelScope.launch {
            isLaunchWarningDismissed = isWarningDismissed()
        }
    }

    /**
     * gameType defaults to null and is passed to the use case unchanged; the result is null when
     * that lookup finds nothing.
     */
    fun getSelectedService(gameId: String, gameType: String? = null): GameServer? {
        return gameServiceSelectionUseCase.getSelectedServiceForGame(gameId, gameType)
    }

    /**
     * Writes through the use case; the change reaches the UI through selectedServices rather than
     * through a return value.
     */
    fun selectService(gameInfo: IGameInfo, service: GameServer) {
        gameServiceSelectionUseCase.selectService(gameInfo, service)
    }

    /**
     * Turns one download-button tap into one task action chosen by the task's state, logging an
     * analytics event before acting. Update and Stopped/Failed/other states start the task,
     * Downloading and Waiting stop it, and Succeed installs it.
     */
    fun handleDownloadAction(
        downloadTask: IApkDownloadTask?,
        game: IGameInfo,
        source: String,
        recommModuleId: String? = null,
        recommModuleName: String? = null
    ) {
        // With a null task the whole method does nothing, not even analytics. Inside apply, start,
        // stop, install and stateApk refer to the task.
        downloadTask?.apply {
            // Branch order matters only for readability here, because each is-check matches its
            // own subtype; any state not listed, None for example, falls through to else and
            // starts the task.
            when (stateApk) {
                is ApkState.Update -> {
                    // Update taps log UpdatePromptClick with the installed version code next to
                    // game.latestVersion, so the event records both the version on the device and
                    // the offered version.
                    AnalyticsManager.trackEvent(
                        "UpdatePromptClick",
                        AnalyticsManager.ParamsBuilder()
                            .putString("game_id", game.id.toString())
                            .putString("game_name", game.gameName)
                            .putString("package_name", game.getDownloadPackageId())
                            .putString(
                                "current_version_code",
                                AppScanUtils.getInstallAppVersionCode(
                                    appContext,
                                    game.packageId
                                ).toString()
                            )
                            .putString("latest_version__code", game.latestVersion)
                            .putString("prompt_source", source)
                            .apply {
                                // Module id and name are added only when non-null, so taps from
                                // outside a recommendation module log events without these keys.
                                recommModuleId?.let { putString("gamelibrarymodule_id", it) }
                                recommModuleName?.let { putString("gamelibrarymodule_name", it) }
                            }
                            .build()
                    )
                    // Update state reuses start(), so starting the task is the only action taken
                    // to download the newer build.
                    start()
                }

                is ApkState.Downloading -> {
                    // total_task_count counts tasks in any state except None and Open. For
                    // example, three tasks in Downloading, Waiting and Open states give a total of
                    // 2, while active and pending come from downloadingCount and the isWaiting
                    // filter.
                    AnalyticsManager.trackEvent(
                        "DownloadTaskItemClick",
                        AnalyticsManager.ParamsBuilder()
                            .putString("game_id", game.id.toString())
                            .putString("game_name", game.gameName)
                            .putString("package_name", game.getDownloadPackageId())
                            .putNumber(
                                "total_task_count",
                                LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open }
                            )
                            .putNumber("active_task_count", LDownloadManager.downloadingCount())
                            .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                            .putString("action_type", "Stop")
                            .apply {
                                recommModuleId?.let { putString("gamelibrarymodule_id", it) }
                                recommModuleName?.let { putString("gamelibrarymodule_name", it) }
                            }
                            .build()
                    )
                    // A tap on a running task pauses it; the event logs action_type Stop before
                    // stop() is called, so the counts above describe the queue before the pause.
                    stop()
                }

                is ApkState.Stopped, is ApkState.Failed -> {
                    // Stopped and Failed share one branch and both resume with start(), so a
                    // failed download is retried from the same task.
                    AnalyticsManager.trackEvent(
                        "DownloadTaskItemClick",
                        AnalyticsManager.ParamsBuilder()
                            .putString("game_id", game.id.toString())
                            .putString("game_name", game.gameName)
                            .putString("package_name", game.getDownloadPackageId())
                            .putNumber(
                                "total_task_count",
                                LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open }
                            )
                            .putNumber("active_task_count", LDownloadManager.downloadingCount())
                            .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                            .putString("action_type", "Start")
                            .apply {
                                recommModuleId?.let { putString("gamelibrarymodule_id", it) }
                                recommModuleName?.let { putString("gamelibrarymodule_name", it) }
                            }
                            .build()
                    )
                    // Start is requested after logging, matching the Start action_type recorded
                    // just above.
                    start()
                }

                is ApkState.Succeed -> {
                    // A finished download logs two events: the generic task click with action_type
                    // Install, then the dedicated install-button event below.
                    AnalyticsManager.trackEvent(
                        "DownloadTaskItemClick",
                        AnalyticsManager.ParamsBuilder()
                            .putString("game_id", game.id.toString())
                            .putString("game_name", game.gameName)
                            .putString("package_name", game.getDownloadPackageId())
                            .putNumber(
                                "total_task_count",
                                LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open }
                            )
                            .putNumber("active_task_count", LDownloadManager.downloadingCount())
                            .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                            .putString("action_type", "Install")
                            .apply {
                                recommModuleId?.let { putString("gamelibrarymodule_id", it) }
                                recommModuleName?.let { putString("gamelibrarymodule_name", it) }
                            }
                            .build()
                    )

                    // The label argument is the first string when game.packageId is already
                    // installed on the device and the second otherwise. The installed check uses
                    // packageId, while the event above uses getDownloadPackageId.
                    AnalyticsManager.trackDownloadInstallButtonClick(
                        game.id.toString(),
                        game.gameName,
                        game.packageId,
                        if (AppScanUtils.isAppInstalled(
                                appContext,
                                game.packageId
                            )
                        ) "更新" else "下载",
                        progress.totalSizeStr(),
                        source,
                        recommModuleId,
                        recommModuleName
                    )
                    // Hands the downloaded file to the task's own install(); nothing here waits
                    // for or checks the result.
                    install()
                }

                is ApkState.Waiting -> {
                    // Waiting is treated like Downloading: the tap removes the task from the queue
                    // with stop().
                    AnalyticsManager.trackEvent(
                        "DownloadTaskItemClick",
                        AnalyticsManager.ParamsBuilder()
                            .putString("game_id", game.id.toString())
                            .putString("game_name", game.gameName)
                            .putString("package_name", game.getDownloadPackageId())
                            .putNumber(
                                "total_task_count",
                                LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open }
                            )
                            .putNumber("active_task_count", LDownloadManager.downloadingCount())
                            .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                            .putString("action_type", "Stop")
                            .apply {
                                recommModuleId?.let { putString("gamelibrarymodule_id", it) }
                                recommModuleName?.let { putString("gamelibrarymodule_name", it) }
                            }
                            .build()
                    )
                    stop()
                }

                else -> {
                    // Catch-all for remaining states, including None, which counts as Start: a tap
                    // on a task that has never run begins the download.
                    AnalyticsManager.trackEvent(
                        "DownloadTaskItemClick",
                        AnalyticsManager.ParamsBuilder()
                            .putString("game_id", game.id.toString())
                            .putString("game_name", game.gameName)
                            .putString("package_name", game.getDownloadPackageId())
                            .putNumber(
                                "total_task_count",
                                LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open }
                            )
                            .putNumber("active_task_count", LDownloadManager.downloadingCount())
                            .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                            .putString("action_type", "Start")
                            .apply {
                                recommModuleId?.let { putString("gamelibrarymodule_id", it) }
                                recommModuleName?.let { putString("gamelibrarymodule_name", it) }
                            }
                            .build()
                    )
                    // The only action in the else branch; unlike the virtual variant, nothing else
                    // is notified.
                    start()
                }
            }
        }
    }

    /**
     * Same state routing as handleDownloadAction, for games installed into the virtual space. Each
     * branch that starts a task may also mark the game as Downloading and announce it, and a
     * finished download is installed through installVirtualDownload instead of the task's
     * install().
     */
    fun handleVirtualDownloadAction(
        downloadTask: IApkDownloadTask?,
        game: IGameInfo,
        source: String,
        isUpdate: Boolean,
        recommModuleId: String? = null,
        recommModuleName: String? = null,
        addToVaSpaceList: Boolean = true,
        uninstallFirst: Boolean = false
    ) {
        // Null task means no action and no event, the same as the plain download path.
        downloadTask?.apply {
            when (stateApk) {
                is ApkState.Update -> {
                    AnalyticsManager.trackEvent(
                        "UpdatePromptClick",
                        AnalyticsManager.ParamsBuilder()
                            .putString("game_id", game.id.toString())
                            .putString("game_name", game.gameName)
                            .putString("package_name", game.getDownloadPackageId())
                            .putString(
                                "current_version_code",
                                AppScanUtils.getInstallAppVersionCode(
                                    appContext,
                                    game.packageId
                                ).toString()
                            )
                            .putString("latest_version__code", game.latestVersion)
                            .putString("prompt_source", source)
                            .apply {
                                recommModuleId?.let { putString("gamelibrarymodule_id", it) }
                                recommModuleName?.let { putString("gamelibrarymodule_name", it) }
                            }
                            .build()
                    )
                    start()
                    // Only when addToVaSpaceList is true does the virtual-space list receive the
                    // game with a Downloading status; with false the download runs without that
                    // notification.
                    if (addToVaSpaceList) notifyVirtualGameAdded(game, VirtualAppManager.ActionStatus.Downloading)
                }

                is ApkState.Downloading -> {
                    AnalyticsManager.trackEvent(
                        "DownloadTaskItemClick",
                        AnalyticsManager.ParamsBuilder()
                            .putString("game_id", game.id.toString())
                            .putString("game_name", game.gameName)
                            .putString("package_name", game.getDownloadPackageId())
                            .putNumber(
                                "total_task_count",
                                LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open }
                            )
                            .putNumber("active_task_count", LDownloadManager.downloadingCount())
                            .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                            .putString("action_type", "Stop")
                            .apply {
                                recommModuleId?.let { putString("gamelibrarymodule_id", it) }
                                recommModuleName?.let { putString("gamelibrarymodule_name", it) }
                            }
                            .build()
                    )
                    stop()
                }

                is ApkState.Stopped, is ApkState.Failed -> {
                    AnalyticsManager.trackEvent(
                        "DownloadTaskItemClick",
                        AnalyticsManager.ParamsBuilder()
                            .putString("game_id", game.id.toString())
                            .putString("game_name", game.gameName)
                            .putString("package_name", game.getDownloadPackageId())
                            .putNumber(
                                "total_task_count",
                                LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open }
                            )
                            .putNumber("active_task_count", LDownloadManager.downloadingCount())
                            .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                            .putString("action_type", "Start")
                            .apply {
                                recommModuleId?.let { putString("gamelibrarymodule_id", it) }
                                recommModuleName?.let { putString("gamelibrarymodule_name", it) }
                            }
                            .build()
                    )
                    start()
                    // Resuming a stopped or failed task re-announces the game as Downloading, so
                    // the list entry reflects the restart.
                    if (addToVaSpaceList) notifyVirtualGameAdded(game, VirtualAppManager.ActionStatus.Downloading)
                }

                is ApkState.Succeed -> {
                    // file() may return null even in the Succeed state; that case is handled on
                    // the next line.
                    val apkFile = file()
                    // With no file the branch ends silently: no analytics, no install, no
                    // notification.
                    if (apkFile == null) return@apply
                    // Launched in GlobalScope, not viewModelScope, so leaving the screen and
                    // clearing this ViewModel does not cancel the install.
                    GlobalScope.launch {
                        // Passes this ViewModel, the task from the apply receiver, the resolved
                        // file and the caller's flags; uninstallFirst and addToVaSpaceList are
                        // forwarded unchanged.
                        installVirtualDownload(
                            addToVaSpaceList,
                            this@GameServiceSelectionViewModel,
                            game,
                            source,
                            this@apply,
                            apkFile,
                            uninstallFirst,
                            recommModuleId,
                            recommModuleName
                        )
                    }
                }

                is ApkState.Waiting -> {
                    // Waiting stops the task here too; no virtual-space notification is sent for
                    // stops.
                    AnalyticsManager.trackEvent(
                        "DownloadTaskItemClick",
                        AnalyticsManager.ParamsBuilder()
                            .putString("game_id", game.id.toString())
                            .putString("game_name", game.gameName)
                            .putString("package_name", game.getDownloadPackageId())
                            .putNumber(
                                "total_task_count",
                                LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open }
                            )
                            .putNumber("active_task_count", LDownloadManager.downloadingCount())
                            .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                            .putString("action_type", "Stop")
                            .apply {
                                recommModuleId?.let { putString("gamelibrarymodule_id", it) }
                                recommModuleName?.let { putString("gamelibrarymodule_name", it) }
                            }
                            .build()
                    )
                    stop()
                }

                else -> {
                    // Fallback start for any other state; like the other start branches it may
                    // announce the game as Downloading.
                    AnalyticsManager.trackEvent(
                        "DownloadTaskItemClick",
                        AnalyticsManager.ParamsBuilder()
                            .putString("game_id", game.id.toString())
                            .putString("game_name", game.gameName)
                            .putString("package_name", game.getDownloadPackageId())
                            .putNumber(
                                "total_task_count",
                                LDownloadManager.downloadApkTotalCount { it !is ApkState.None && it !is ApkState.Open }
                            )
                            .putNumber("active_task_count", LDownloadManager.downloadingCount())
                            .putNumber("pending_task_count", LDownloadManager.all.count { it.isWaiting })
                            .putString("action_type", "Start")
                            .apply {
                                recommModuleId?.let { putString("gamelibrarymodule_id", it) }
                                recommModuleName?.let { putString("gamelibrarymodule_name", it) }
                            }
                            .build()
                    )
                    start()
                    if (addToVaSpaceList) notifyVirtualGameAdded(game, VirtualAppManager.ActionStatus.Downloading)
                }
            }
        }
    }

    /**
     * Runs the two-argument handleVirtualDownloadUninstall on Dispatchers.IO within
     * viewModelScope, so the work is cancelled if the ViewModel is cleared. The callback is passed
     * on unchanged and may be null.
     */
    fun handleVirtualDownloadUninstall(
        context: Context,
        game: IGameInfo,
        onInstallResult: ((Boolean) -> Unit)?
    ) {
        viewModelScope.launch(Dispatchers.IO) { handleVirtualDownloadUninstall(game, onInstallResult) }
    }

    /**
     * Moves the import onto Dispatchers.IO within viewModelScope; hasDownloadGuide is nullable and
     * is forwarded as is.
     */
    fun importVirtualApp(
        context: Context,
        game: IGameInfo,
        hasDownloadGuide: Boolean?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The package qualifier makes this call resolve to the top-level importVirtualApp
            // rather than this member of the same name.
            com.ld.acc.base.ui.importVirtualApp(this@GameServiceSelectionViewModel, game, context, hasDownloadGuide)
        }
    }

    /**
     * Launches first, then reorders: the launch call is not delayed by the coroutine that moves
     * the game to the top.
     */
    internal fun launchApp(
        game: IGameInfo
    ) {
        // Arguments after the package id are passed exactly as shown; the launch runs on the
        // calling thread.
        VirtualAppManager.launchApp(game.packageId, 0, true)
        // Reordering runs in viewModelScope, so it may not complete if the ViewModel is cleared
        // right after launch.
        viewModelScope.launch { gameOrderManager.get().moveVirtualGameToTop(game) }
    }

    /**
     * Updates the game's action status in VirtualAppManager, then announces the game as added.
     */
    internal fun notifyVirtualGameAdded(
        game: IGameInfo,
        actionStatus: VirtualAppManager.ActionStatus?
    ) {
        // A null status skips the status update, but the added event below is still sent.
        actionStatus?.let {
            VirtualAppManager.updateActionStatus(game.packageId, it)
        }
        // sendVirtualGameAdded is called from a coroutine, so the caller does not wait for it.
        viewModelScope.launch {
            sendVirtualGameAdded(game)
        }
    }

    /**
     * Sends the removal event in viewModelScope; no action status is changed here, unlike the add
     * path.
     */
    internal fun notifyVirtualGameRemove(game: IGameInfo) {
        viewModelScope.launch {
            sendVirtualGameRemoved(game)
        }
    }

    /**
     * True only when the SDK reports a connection, the current game's id as a string equals
     * gameId, and its gameInfo has the same runtime class as iGameInfo. For example, current id 42
     * with gameId "42" matches only if both info objects are of the same implementation, and a
     * null current game gives false.
     */
    fun isAccelerating(gameId: String, iGameInfo: IGameInfo): Boolean {
        val state = acceleratorSdkManager.uiState.value
        return state.isConnected &&
                state.currentGame?.gameId?.toString() == gameId &&
                state.currentGame?.gameInfo?.javaClass == iGameInfo.javaClass
    }

    /**
     * No navigation happens unless the game has a non-zero id, so games without an id do nothing
     * on tap.
     */
    fun onGameClick(game: IGameInfo) {
        if (game.id != 0L) {
            navigator.navigateToGameDetail(game.id)
        }
    }

    /**
     * Uses the cached flag rather than reading DataStore, so the choice is made at once on the
     * main thread.
     */
    fun launchAppClick(game: IGameInfo) {
        if (isLaunchWarningDismissed) {
            launchApp(game)
        } else {
            showLaunchWarningDialog(game)
        }
    }

    /**
     * Logs the tap, then hands off to the acceleration use case; the UI flow continues there.
     */
    fun onAccelerateClick(
        game: IGameInfo,
        server: GameServer?,
        source: String,
        trustScanResultForInstallCheck: Boolean = false,
        recommModuleId: String? = null,
        recommModuleName: String? = null
    ) {
        // With a null server the region id, region name and partner fields are sent as null.
        // isFirstAccelerate is read here, before prepare runs, so the event reflects the state
        // before this acceleration.
        AnalyticsManager.trackAccelerationButtonClick(
            source,
            game.id,
            game.gameName,
            game.getDownloadPackageId(),
            server?.regionId,
            server?.regionName,
            userState.userBaseInfo().userAccInfo.memberState,
            gameOrderManager.get().isFirstAccelerate(game.id),
            recommModuleId = recommModuleId,
            recommModuleName = recommModuleName,
            partner = server?.partner
        )
        // trustScanResultForInstallCheck defaults to false and is forwarded unchanged for the use
        // case's install check.
        startAccelerationUseCase.prepare(game, server, source, trustScanResultForInstallCheck)
    }

    /**
     * Records the helper click with the game's packageId, then lets GameAssistantUtils pick the
     * destination from the assistant using this navigator.
     */
    fun onGameAssistantClick(
        game: IGameInfo,
        gameAssistant: GameAssistant,
        source: String
    ) {
        AnalyticsManager.trackGameHelperClick(
            source,
            game.id,
            game.gameName,
            game.packageId,
            gameAssistant
        )
        GameAssistantUtils.onGameAssistantClick(navigator, gameAssistant)
    }

    /**
     * The dialog is given this ViewModel and the game.
     */
    private fun showLaunchWarningDialog(game: IGameInfo) {
        navigator.navigateToCustomDialog {
            LaunchWarningDialog(this@GameServiceSelectionViewModel, game)
        }
    }

    /**
     * A missing key reads as false, and any exception during the read is logged and also gives
     * false, so callers never see an error from this read.
     */
    suspend fun isWarningDismissed(): Boolean {
        return try {
            context.dataStore.data.first()[booleanPreferencesKey(KEY_APP_LAUNCH_WARNING_DISMISSED)] ?: false
        } catch (e: Exception) {
            LogUtils.e(TAG, "读取警告弹窗状态缓存失败，返回默认值 false", e)
            false
        }
    }

    /**
     * Returns true once DataStoreUtils.put finishes without throwing and false if it throws. It
     * does not update isLaunchWarningDismissed; only the stored value changes.
     */
    suspend fun setWarningDismissed(dismissed: Boolean): Boolean {
        return try {
            DataStoreUtils.put(context, KEY_APP_LAUNCH_WARNING_DISMISSED, dismissed)
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "保存警告弹窗状态到缓存失败", e)
            false
        }
    }

    /**
     * Both the read and the write use the same key, so the stored flag and the value loaded at
     * creation stay in sync across restarts.
     */
    companion object {
        private const val KEY_APP_LAUNCH_WARNING_DISMISSED = "app_launch_warning_dismissed"
        /**
         * Log tag used by both DataStore error handlers above.
         */
        private const val TAG = "LaunchWarningStorage"
    }
}
