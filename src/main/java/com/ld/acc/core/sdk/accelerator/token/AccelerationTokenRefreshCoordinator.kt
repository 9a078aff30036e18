/*
 * Answers token refresh requests from the accelerator service. For each request it auto-logs in,
 * saves the new login state, passes the uid/token to the accelerator service and, if that
 * succeeds, writes the new user info into the caller's game-info flow. The finally block always
 * reports the request back as complete. The result is true only when the accelerator accepted the
 * new credentials.
 */
package com.ld.acc.core.sdk.accelerator.token

import com.ld.acc.core.auth.UserStateWriter
import com.ld.acc.core.data.module.toAuthTokenModel
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.sdk.accelerator.interfaces.AcceleratorService
import com.ld.acc.core.sdk.accelerator.model.AcceleratorTokenRefreshRequest
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUserInfo
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.util.LogUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 处理加速服务发出的 token 刷新请求。
 *
 *   1. 通过 [UserSdkManager.autoLogin] 获取最新 uid/token；
 *   2. 通过 [AcceleratorService.refreshUidAndToken] 通知加速服务更新；
 *   3. 通过 [AcceleratorService.completeTokenRefreshRequest] 回报刷新结果。
 */
@Singleton
class AccelerationTokenRefreshCoordinator @Inject constructor(
    private val acceleratorService: AcceleratorService,
    private val userStateWriter: UserStateWriter
) {
    private val TAG = "AccelerationTokenRefreshCoordinator"

    /**
     * 订阅加速服务发来的刷新请求并自动执行刷新+回写。
     *
     * @param scope 用于收集请求的协程作用域
     * @param currentGameInfo GameAcceleratorInfo 可变 StateFlow，刷新成功后直接 copy 回写
     */
    fun observeRequests(
        scope: CoroutineScope,
        currentGameInfo: MutableStateFlow<GameAcceleratorInfo?>,
        onRefreshSuccess: (() -> Unit)? = null
    ) {
        // Requests are handled one at a time inside collect, so a slow auto-login holds back the
        // next request until it finishes.
        scope.launch {
            acceleratorService.tokenRefreshRequests.collect { request ->
                handleTokenRefreshRequest(request, currentGameInfo, onRefreshSuccess)
            }
        }
    }

    internal suspend fun handleTokenRefreshRequest(
        request: AcceleratorTokenRefreshRequest,
        currentGameInfo: MutableStateFlow<GameAcceleratorInfo?>,
        onRefreshSuccess: (() -> Unit)? = null
    ) {
        // This stays false on either early return or on any exception, so the finally block
        // reports failure in those cases.
        var refreshed = false
        try {
            // Main.immediate runs autoLogin on the main thread without redispatching when the
            // caller is already there.
            val result = withContext(Dispatchers.Main.immediate) {
                UserSdkManager.autoLogin()
            }
            val user = result.getOrNull()
            if (user == null) {
                LogUtils.w(
                    TAG,
                    "自动刷新加速 uid/token 失败，autoLogin 未成功: ${result.exceptionOrNull()?.message}"
                )
                return
            }
            if (user.uid.isBlank() || user.token.isBlank()) {
                LogUtils.w(TAG, "自动刷新加速 uid/token 失败，uid 或 token 为空")
                return
            }

            // The login state is saved before the accelerator call, so the app keeps the new token
            // even when refreshUidAndToken returns false.
            userStateWriter.autoLogin(isAutoLoginSuccess = true, userSdkInfo = user.toAuthTokenModel())
            val refreshedAccelerator = acceleratorService.refreshUidAndToken(user.uid, user.token)
            if (refreshedAccelerator) {
                refreshed = true
                // A null game info stays null. Otherwise only userInfo is replaced in the copy.
                currentGameInfo.value = currentGameInfo.value?.copy(
                    userInfo = AcceleratorUserInfo(userId = user.uid, userToken = user.token)
                )
                onRefreshSuccess?.invoke()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "自动刷新加速 uid/token 异常", e)
        } finally {
            // This also runs after the early returns, so the service gets a result for every
            // request it sent.
            acceleratorService.completeTokenRefreshRequest(request, refreshed)
        }
    }
}
