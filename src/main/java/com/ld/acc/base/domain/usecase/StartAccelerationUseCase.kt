/*
 * Runs the whole game acceleration flow for one chosen game and then hands it to
 * `acceleratorSdkManager`. `prepare` queues work on a private single-thread scope: login,
 * real-name, adult, install and network checks, then a token check, loading the game detail,
 * picking a server, `prepareAcceleration` and a jump to the boost page. `execute()` must come
 * after a successful prepare, because it starts the proxy from the game info the manager keeps and
 * fails when that is null. `execute(proxyRule)` fetches its game from the server and then
 * prepares, starts and waits for the result in one call. `switchGameServer` restarts the current
 * game on a new server. All acceleration state lives in the SDK manager; this class holds only the
 * coroutine scope.
 */
package com.ld.acc.base.domain.usecase

import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.auth.LoginResult
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.data.module.ProxyRule
import com.ld.acc.core.data.module.VirtualGame
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.domain.usecase.GameServiceSelectionUseCase
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getErrorMessageOrNull
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.scope.ApplicationInstance
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEngine
import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUserInfo
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.core.util.getAppContext
import com.ld.acc.ui.R
import com.ld.acc.ui.loading.LoadingUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 启动加速用例
 *
 * 统一处理游戏加速启动逻辑，包括：
 * - ✅ 权限与环境检查（登录、实名认证、成年限制、安装状态、网络连接）
 * - ✅ 加速凭证获取（checkToken）
 * - ✅ 游戏加速配置加载（gameDetail）
 * - ✅ SDK 加速初始化
 * - ✅ 页面跳转导航
 *
 * 说明：
 * - 提供准备（prepare）与启动（execute）方法，供调用方使用
 *
 * 线程安全设计：
 * - 使用独立单线程调度器执行准备流程
 * - 内部管理协程作用域
 */
@Singleton
class StartAccelerationUseCase @Inject constructor(
    private val accountRepository: AccountRepository,
    internal val userState: UserStateReader,
    private val navigator: AppNavigator,
    internal val acceleratorSdkManager: AcceleratorSdkManager,
    private val networkStateManager: NetworkStateManager,
    private val errorHandlingUseCase: ErrorHandlingUseCase,
    private val releaseResourceUseCase: ReleaseResourceUseCase,
    private val gameServiceSelectionUseCase: GameServiceSelectionUseCase
) {

    companion object {
        /**
         * Tag used for the `LogUtils` warnings in this class.
         */
        private const val TAG = "StartAccelerationUseCase"
    }

    /**
     * All coroutines on this scope share one dedicated thread, so they never run in parallel,
     * though they can interleave at suspension points. `SupervisorJob` keeps one failed launch
     * from cancelling the scope or the other launches.
     */
    private val singleThreadScope = CoroutineScope(
        newSingleThreadContext("StartAccelerationThread") + SupervisorJob()
    )

    /**
     * 准备要加速的游戏
     * - 在单线程作用域中执行权限与环境校验，并加载游戏加速配置
     * - 若传入了 gameServer，则直接使用；否则选择第一个可用服务器
     * 
     * @param game 游戏信息
     * @param gameServer 目标游戏服务器（可选）
     * @param source 加速来源标识
     * @param trustScanResultForInstallCheck 是否信任扫描结果做宽松安装放行
     */
    fun prepare(
        game: IGameInfo,
        gameServer: GameServer? = null,
        source: String,
        trustScanResultForInstallCheck: Boolean = false
    ) {
        // Fire-and-forget: the caller gets no result, and errors end in the debug toast inside
        // `prepareSuspend`.
        singleThreadScope.launch {
            prepareSuspend(game, gameServer, source, trustScanResultForInstallCheck)
        }
    }

    /**
     * 加载游戏加速配置
     *
     * 从服务器获取游戏的加速配置信息（包括游戏服务器列表等）。
     *
     * @param gameInfo 游戏信息（包含游戏ID和包名）
     * @return 游戏加速配置，失败时返回 null
     */
    private suspend fun loadGameAccelerationConfig(gameInfo: IGameInfo): GameDetail? {
        // Stays null unless the response is `Success`, so both error branches return null and
        // `prepareInternal` stops at step 7.
        var gameDetail: GameDetail? = null
        when (val gameDetailResult = accountRepository.gameDetail(gameInfo.id)) {
            is ApiResponse.Success -> gameDetail = gameDetailResult.data
            is ApiResponse.BizError -> {
                val errorCode = gameDetailResult.errorCode
                val errorMsg = gameDetailResult.getFormattedErrorMessage()
                // Hides the loading indicator shown before step 6 so the error UI is not covered
                // by it.
                LoadingUtils.dismiss()

                // ✅ 使用统一的错误处理 UseCase
                val errorHandled = errorHandlingUseCase.handleApiError(
                    errorCode = errorCode,
                    errorMessage = errorMsg,
                    packageId = gameInfo.packageId,
                    operation = "获取游戏加速配置",
                    context = "点击加速"
                )

                // `handleApiError` returns a nullable Boolean, and `!= true` shows the dialog for
                // both false and null. This differs from the token check, where null lets the flow
                // go on.
                if (errorHandled != true) {
                    // 弹窗提示错误
                    navigator.navigateToErrorDialog(errorMsg)
                }

                // The global error hook, if one is set, is told about the error whether or not it
                // was handled.
                ApiResponse.errorListener?.invoke(errorCode, errorMsg)
            }

            is ApiResponse.UnknownError -> {
                // `UnknownError` carries no code, so -1 is passed to the handler and to the
                // listener.
                val errorMsg = gameDetailResult.getFormattedErrorMessage()
                LoadingUtils.dismiss()
                val errorHandled = errorHandlingUseCase.handleApiError(
                    errorCode = -1,
                    errorMessage = errorMsg,
                    packageId = gameInfo.packageId,
                    operation = "获取游戏加速配置",
                    context = "点击加速"
                )
                if (errorHandled != true) {
                    navigator.navigateToErrorDialog(errorMsg)
                }
                ApiResponse.errorListener?.invoke(-1, errorMsg)
            }
        }
        return gameDetail
    }

    /**
     * 检查并准备加速所需的前置条件
     *
     * 本方法循序渐进地验证加速所需的各种条件，包括：
     * - 用户登录状态
     * - 实名认证状态
     * - 成年限制
     * - 游戏安装状态
     * - 网络连接状态
     * - 加速凭证有效性
     *
     * 每个检查步骤失败时会引导用户完成相应操作或显示错误提示。
     *
     * @param gameInfo 待加速的游戏信息
     * @param gameServer 可选的游戏服务器（如果为 null 则自动选择第一个可用服务器）
     * @param source 加速来源标识
     * @param trustScanResultForInstallCheck 游戏列表展示链路是否信任扫描结果做宽松安装放行
     */
    internal suspend fun prepareInternal(
        gameInfo: IGameInfo,
        gameServer: GameServer? = null,
        source: String,
        trustScanResultForInstallCheck: Boolean = false
    ) {
        // ============ 1. 登录检查 ============
        if (!userState.isLogin()) {
            // Suspends until the login flow returns. The flow goes on only if the result is
            // `Success` and the user state also reports being logged in; otherwise it stops
            // silently.
            val loginResult = navigator.navigateToLoginSuspend()
            // The empty branch means: go on to the next check.
            if (loginResult is LoginResult.Success && userState.isLogin()) {

            } else {
                return
            }
        }

        // ============ 2. 实名认证检查 ============
        if (userState.userBaseInfo().userInfo?.hadAuthRealName != true) {
            // Suspends until the real-name page is closed; the analytics event is sent before that
            // page opens.
            navigator.awaitNavigation {
                AnalyticsManager.trackEvent(
                    "RealNameAuthStart",
                    AnalyticsManager.ParamsBuilder()
                        .putString("trigger_source", "加速")
                        .build()
                )
                navigateToRealNameAuth()
            }
            // Checked again after the page closes: if the user left without finishing, the flow
            // stops.
            if (userState.userBaseInfo().userInfo?.hadAuthRealName != true) {
                return
            }
        }

        // ============ 3. 成年限制检查 ============
        if (userState.userBaseInfo().userInfo?.isAdult == false) {
            // 未成年使用限制
            val title = getAppContext().getString(R.string.minor_anti_addiction_title)
            val content = getAppContext().getString(R.string.minor_anti_addiction_content)
            val confirm = getAppContext().getString(R.string.action_confirm)
            // `isAdult` is compared with `== false`, so a null value lets the flow go on; only a
            // user known to be a minor sees this dialog, and the flow then ends.
            navigator.navigateToErrorDialog(
                content = content,
                title = title,
                confirmText = confirm
            )
            return
        }

        // ============ 4. 游戏安装状态检查 ============
        val installed = AppScanUtils.isAppInstalled(getAppContext(), gameInfo.packageId)
        // Cases: if the package is installed, or the game is a `VirtualGame`, the flow goes on. If
        // it is not installed and not virtual, a false `trustScanResultForInstallCheck` shows a
        // toast and stops, while a true one only logs a warning and goes on.
        if (!installed && gameInfo !is VirtualGame && !trustScanResultForInstallCheck) {
            ToastUtils.showShortToast("请先下载游戏")
            return
        } else if (!installed && gameInfo !is VirtualGame && trustScanResultForInstallCheck) {
            LogUtils.w(
                TAG,
                "包安装校验失败，改为信任本地扫描结果继续加速: gameId=${gameInfo.id}, packageId=${gameInfo.packageId}"
            )
        }

        // ============ 5. 网络连接检查 ============
        if (!networkStateManager.isConnected()){
            navigator.navigateToErrorDialog(
                content = "当前网络不可用，请检查您的网络连接后重试。",
                confirmText = "确定"
            )
            return
        }
        // From here on, every early return must dismiss the loading indicator; the success path
        // dismisses it at the end after a 300 ms delay.
        LoadingUtils.show()

        // ============ 6. 加速凭证验证 ============
        // 未在加速时才校验凭证；BizError/UnknownError 交由 ErrorHandlingUseCase 处理，
        // 处理结果为 null 时继续获取游戏加速配置
        if (!acceleratorSdkManager.isAccelerating()) {
            // The token is checked only when nothing is accelerating. For an error, a handler
            // result of true returns with no dialog, false shows the dialog and returns, and null
            // falls through to the listener and on to step 7. `Success` and any other response
            // simply go on.
            when (val tokenResp = accountRepository.checkToken(packageId = gameInfo.packageId)) {
                is ApiResponse.BizError, is ApiResponse.UnknownError -> {
                    // Only `BizError` has a code; `UnknownError` uses -1, as in
                    // `loadGameAccelerationConfig`.
                    val code = if (tokenResp is ApiResponse.BizError) tokenResp.errorCode else -1
                    val baseMsg = tokenResp.getFormattedErrorMessage()
                    LoadingUtils.dismiss()

                    // 交由 ErrorHandlingUseCase 统一处理
                    val handled = errorHandlingUseCase.handleApiError(
                        errorCode = code,
                        errorMessage = baseMsg,
                        packageId = gameInfo.packageId,
                        operation = "获取加速凭证",
                        context = "点击加速"
                    )
                    if (handled != null) {
                        if (!handled) {
                            navigator.navigateToErrorDialog(baseMsg)
                        }
                        return
                    }
                    // Reached only when the handler returned null, so the loading indicator is
                    // already dismissed while the flow goes on to load the config.
                    ApiResponse.errorListener?.invoke(code, baseMsg)
                }

                else -> { /* Success 及其他响应继续 */
                }
            }
        }

        // ============ 7. 获取游戏加速配置 ============
        val gameDetail = loadGameAccelerationConfig(gameInfo) ?: return

        // ============ 8. 选择加速服务器 ============
        // 优先使用外部指定的目标游戏服务器，否则优先使用gameInfo中的gameServers，再次使用gameDetail中的gameServers
        val selectedGameServer = gameServer
            ?: if (gameInfo.gameServers.isNotEmpty()) {
                // `first()` cannot throw here because of the `isNotEmpty` check. Order of choice:
                // an explicit `gameServer`, then the first of `gameInfo.gameServers`, then the
                // first of `gameDetail.gameServers`.
                gameInfo.gameServers.first()
            } else {
                // Can be null when both lists are empty; `GameAcceleratorInfo` and
                // `toAcceleratorEngine` both accept a null server.
                gameDetail.gameServers.firstOrNull()
            }

        // ============ 9. 构建加速信息并初始化加速 ============
        val jobLaunch = GameAcceleratorInfo(
            gameId = gameInfo.id,
            gamePackage = gameInfo.packageId,
            gameInfo = gameInfo,
            gameServer = selectedGameServer,
            null,
            source = source,
            userInfo = AcceleratorUserInfo(
                userId = userState.userId(),
                userToken = userState.token() ?: "",
            ),
            engine = selectedGameServer.toAcceleratorEngine(),
            googlePlayBackgroundBoostEnabled = gameDetail.isGooglePlayBackgroundBoostEnabled()
        )

        // 使用统一的加速管理器处理准备流程
        // 这里仅初始化加速引擎，不立即开始代理
        acceleratorSdkManager.prepareAcceleration(jobLaunch)

        // ============ 10. 跳转到加速启动页面 ============
        navigator.navigateToBoost(gameInfo.id)

        // Keeps the loading indicator up for 300 ms after the boost page is requested, then hides
        // it.
        delay(300)
        LoadingUtils.dismiss()
    }

    /**
     * 准备要加速的游戏流程 (内部挂起函数)
     * - 已在加速同一游戏时直接跳转加速页面
     * - 正在加速其他游戏时先弹窗确认，确认后再执行准备流程
     */
    private suspend fun prepareSuspend(
        gameInfo: IGameInfo,
        gameServer: GameServer? = null,
        source: String,
        trustScanResultForInstallCheck: Boolean = false
    ) {
        // Any exception from the checks or from loading shows only a debug toast; the caller is
        // told nothing.
        try {
            // When something is already accelerating, the full checks are skipped. The flow either
            // jumps straight to the boost page or asks the user first.
            if (acceleratorSdkManager.isAccelerating()) {
                // 同一游戏（ID 与类型相同）正在加速时直接跳转
                val curGameInfo = curGameInfo()
                // Same game means the same id and the same concrete class. For example, a
                // `VirtualGame` and another `IGameInfo` type with equal ids count as different
                // games.
                if (curGameInfo != null
                    && curGameInfo.gameId == gameInfo.id
                    && curGameInfo.gameInfo.javaClass == gameInfo.javaClass
                ) {
                    // 继续跳转到加速页面
                    navigator.navigateToBoost(gameInfo.id)
                } else {
                    // 其他游戏正在加速：确认后在主线程重新执行准备流程
                    navigator.navigateToErrorDialogWithCallback(
                        content = "为保证加速效果，继续操作将中断其他已开启游戏/应用的加速，继续？",
                        confirmText = "继续",
                        cancelText = "取消",
                        onConfirm = {
                            ApplicationInstance.getIOApplicationScope().launch(Dispatchers.Main.immediate) {
                                // Runs on the application IO scope with
                                // `Dispatchers.Main.immediate`, not on the single-thread scope,
                                // and outside the try/catch above. Because acceleration is still
                                // running, step 6 (the token check) is skipped in this run.
                                prepareInternal(gameInfo, gameServer, source, trustScanResultForInstallCheck)
                            }
                        },
                        onCancel = { /* 用户取消，不执行任何操作 */ }
                    )
                }
            } else {
                // Nothing is accelerating, so the full check sequence runs on the single-thread
                // scope.
                prepareInternal(gameInfo, gameServer, source, trustScanResultForInstallCheck)
            }
        } catch (e: Exception) {
            // Only the message is shown, in a debug toast; the exception is not rethrown.
            ToastUtils.showDebugToast("准备游戏加速过程中发生错误: ${e.message}")
        }
    }

    /**
     * 将 GameServer 转换为 AcceleratorEngine
     *
     * @return 加速引擎（当前固定为 LDBOOST_ENGINE）
     */
    private fun GameServer?.toAcceleratorEngine(): AcceleratorEngine {
        // The receiver is ignored: every server, null included, maps to `LDBOOST_ENGINE`.
        return AcceleratorEngine.LDBOOST_ENGINE
    }

    /**
     * 获得缓存的加速信息
     *
     * @return 待处理的加速信息
     */
    fun curGameInfo(): GameAcceleratorInfo? {
        // Reads the manager's current game info. Null means nothing is prepared, and `execute()`
        // and `switchGameServer` both fail in that case.
        return acceleratorSdkManager.currentGameInfo.value
    }

    /**
     * 启动游戏加速
     *
     * 通知加速管理器启动代理，执行完整的加速流程。
     * 此方法会检查登录状态和网络连接，并委托给加速管理器进行实际的代理启动。
     *
     * @return 成功时返回 Unit，失败时返回包含异常的 Result
     */
    suspend fun execute(): Result<Unit> {
        // Checks run in order: login, network, prepared info, then start. Each failure returns
        // `Result.failure` with a message, and any thrown exception is turned into a failure as
        // well.
        return try {
            // 检查用户登录状态
            if (!userState.isLogin()) {
                // Unlike `prepareInternal`, this does not wait for the login result; it fails at
                // once after starting navigation.
                navigator.navigateToLogin()
                return Result.failure(Exception("用户未登录"))
            }

            // 检查网络连接
            if (!networkStateManager.isConnected()) {
                navigator.navigateToErrorDialog(
                    content = "当前网络不可用，请检查您的网络连接后重试。",
                    confirmText = "确定"
                )
                return Result.failure(Exception("网络不可用"))
            }

            // 获取缓存的加速信息
            val gameInfo = curGameInfo()
            if (gameInfo == null) {
                ToastUtils.showDebugToast("没有准备好的游戏信息，请先选择游戏")
                return Result.failure(Exception("没有准备好的游戏信息，请先选择游戏"))
            }

            // 委托给加速管理器启动加速
            val result = acceleratorSdkManager.startAcceleration(userId = userState.userId(), gameInfo,userState.token())
            if (result.isFailure) {
                val errorMsg = result.exceptionOrNull()?.message
                ToastUtils.showDebugToast("启动游戏加速失败: $errorMsg")
                // Passes on the manager's own exception when there is one, and builds a new
                // exception only as a fallback.
                return Result.failure(result.exceptionOrNull() ?: Exception("启动游戏加速失败: $errorMsg"))
            }

            // 释放中间态资源并结束流程
            releaseResourceUseCase.invoke()
            // Resources are released only after a successful start.
            Result.success(Unit)
        } catch (e: Exception) {
            // Any exception is shown in a debug toast and returned as a failure, not rethrown.
            ToastUtils.showDebugToast("启动游戏加速过程中发生错误: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * 使用 ProxyRule 获取代理并启动加速
     * - 加载弹窗最长 60s
     * - 返回 Result 以便调用方决定后续动作
     */
    suspend fun execute(proxyRule: ProxyRule): Result<Unit> {
        // Runs on the single-thread dispatcher but without the scope's Job. The caller's Job stays
        // the parent, so cancelling the caller cancels this work.
        return withContext(singleThreadScope.coroutineContext.minusKey(Job)) {
            // 60s 超时
            LoadingUtils.show(timeoutMs = 60_000L)
            // Every exit path below dismisses the 60 s loading indicator before it returns.
            try {
                if (!userState.isLogin()) {
                    LoadingUtils.dismiss()
                    return@withContext Result.failure(Exception("用户未登录"))
                }
                if (!networkStateManager.isConnected()) {
                    LoadingUtils.dismiss()
                    return@withContext Result.failure(Exception("网络不可用"))
                }

                // 拉取代理配置
                val proxyResp = accountRepository.getProxyGame(proxyRule)
                // Any response other than `Success` fails, with the response's error message or a
                // generic fallback.
                if (proxyResp !is ApiResponse.Success) {
                    LoadingUtils.dismiss()
                    val msg = proxyResp.getErrorMessageOrNull ?: "获取代理配置失败"
                    return@withContext Result.failure(Exception(msg))
                }
                // A `Success` response with no game is still treated as a failure.
                val game = proxyResp.getOrNull()
                if (game == null) {
                    LoadingUtils.dismiss()
                    return@withContext Result.failure(Exception("代理配置为空"))
                }

                // 先停止当前可能存在的加速，避免并发冲突
                if (acceleratorSdkManager.isAccelerating()) {
                    // A failed stop is only logged; the new acceleration goes ahead anyway.
                    val stopResult = acceleratorSdkManager.stopAcceleration("切换代理模式", delay = 100L)
                    if (stopResult.isFailure) {
                        LogUtils.w(TAG, "停止当前加速失败: ${stopResult.exceptionOrNull()?.message}")
                    }
                }

                // 准备加速信息并初始化
                val jobLaunch = GameAcceleratorInfo(
                    gameId = game.id,
                    gamePackage = game.packageId,
                    gameInfo = game,
                    gameServer = game.gameServers.firstOrNull(),
                    null,
                    source = "ProxyRule:${proxyRule.key}",
                    userInfo = AcceleratorUserInfo(userId = userState.userId(), userToken = userState.token() ?: ""),
                    engine = AcceleratorEngine.LDBOOST_ENGINE
                )
                // Builds the info from the proxy game (first server or null, `ProxyRule`-prefixed
                // source) and registers it with the manager before starting.
                acceleratorSdkManager.prepareAcceleration(jobLaunch)

                // 在主线程启动加速
                val startResult = withContext(Dispatchers.Main) {
                    // `startAcceleration` is called on the main thread, then the code returns to
                    // the single-thread context.
                    acceleratorSdkManager.startAcceleration(
                        userId = userState.userId(),
                        gameInfo = jobLaunch,
                        loginToken = userState.token()
                    )
                }
                if (startResult.isFailure) {
                    LoadingUtils.dismiss()
                    return@withContext Result.failure(startResult.exceptionOrNull() ?: Exception("启动加速失败"))
                }

                // 等待加速成功或失败（最多20秒超时）
                val finalState = withTimeoutOrNull(20_000) {
                    // Waits for the first `uiState` whose `connectionStatus` is `SUCCESS` or
                    // `FAILURE`. After 20 000 ms with neither, `withTimeoutOrNull` gives null.
                    acceleratorSdkManager.uiState
                        .filter { state ->
                            // 当加速成功或失败时，uiState 状态会相应更新
                            state.connectionStatus == AcceleratorStatus.SUCCESS ||
                            state.connectionStatus == AcceleratorStatus.FAILURE
                        }
                        .first()
                }

                // 关闭进度弹窗
                LoadingUtils.dismiss()

                // 如果加速成功，释放资源
                if (finalState?.connectionStatus == AcceleratorStatus.SUCCESS) {
                    // Resources are released only when the state shows `SUCCESS`.
                    releaseResourceUseCase.invoke()
                    Result.success(Unit)
                } else {
                    // A timeout (null state) and a `FAILURE` with no `lastError` both give the
                    // message "启动超时".
                    val errorMsg = finalState?.lastError ?: "启动超时"
                    Result.failure(Exception(errorMsg))
                }
            } catch (e: Exception) {
                LoadingUtils.dismiss()
                Result.failure(e)
            }
        }
    }

    /**
     * 当前是否处于加速中
     */
    fun isAccelerating(): Boolean = acceleratorSdkManager.isAccelerating()
    /**
     * False when no event has been recorded yet; otherwise it takes the flag from the latest
     * event.
     */
    fun isVpnReject(): Boolean = acceleratorSdkManager.eventState.value.latestEvent?.let { it.isVpnReject } ?: false

    /**
     * 停止加速
     */
    suspend fun stopAcceleration(reason: String? = null): Boolean = withContext(Dispatchers.IO) {
        // 使用同步版本停止加速
        acceleratorSdkManager.stopAccelerationSync(reason)
    }

    /**
     * 切换游戏服务器（区服）
     *
     * @param newGameServer 目标游戏服务器
     * @return 操作结果（成功/失败与内部错误信息）
     */
    suspend fun switchGameServer(newGameServer: GameServer): Result<Unit> {
        // Steps run in order: login and network checks, stop the current acceleration, copy the
        // current info with the new server, save the choice, then prepare and start.
        return try {
            // 同步检查：网络与登录
            if (!userState.isLogin()) {
                // Starts the login page and fails at once. The network failure below shows no
                // dialog, unlike `execute()`.
                navigator.navigateToLogin()
                return Result.failure(Exception("用户未登录"))
            }
            if (!networkStateManager.isConnected()) {
                return Result.failure(Exception("网络不可用"))
            }

            // 当前游戏
            val curInfo = curGameInfo() ?: return Result.failure(Exception("没有当前游戏信息"))

            // 停止当前加速（失败也继续切换）
            val stopRes = acceleratorSdkManager.stopAcceleration(reason = "切换区服", delay = 100L)
            // A failed stop is only logged; switching goes on with the copied info.
            if (stopRes.isFailure) {
                LogUtils.w(TAG, "停止当前加速失败，但继续切换区服: ${stopRes.exceptionOrNull()?.message}")
            }

            // 构造新的 GameAcceleratorInfo
            val newInfo = curInfo.copy(
                gameServer = newGameServer,
                engine = newGameServer.toAcceleratorEngine()
            )

            // 保存用户选择
            gameServiceSelectionUseCase.selectService(curInfo.gameInfo, newGameServer)

            // 准备并启动新的加速
            acceleratorSdkManager.prepareAcceleration(newInfo)
            // The same prepare-then-start pair as the normal flow, but with the copied info, so
            // the game, source and user fields stay as they were.
            val startRes = acceleratorSdkManager.startAcceleration(
                userId = userState.userId(),
                newInfo,
                userState.token()
            )
            if (startRes.isFailure) {
                val msg = startRes.exceptionOrNull()?.message
                ToastUtils.showDebugToast("切换区服后启动加速失败: $msg")
                // Prefers the manager's exception and falls back to a new exception with the same
                // message.
                return Result.failure(startRes.exceptionOrNull() ?: Exception("切换区服后启动加速失败: $msg"))
            }
            Result.success(Unit)
        } catch (e: Exception) {
            ToastUtils.showDebugToast("切换区服过程中发生错误: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * 判断指定游戏是否正在加速
     * - 若当前加速游戏包名不一致或未连接，则返回 false
     */
    fun isAccelerating(packageId: String): Boolean {
        // True only when the current game's package equals `packageId` and the state shows a
        // connection; with no current game, the null package never matches.
        val uiState = acceleratorSdkManager.uiState.value
        val current = uiState.currentGame?.gamePackage

        return current == packageId && uiState.isConnected
    }
}
