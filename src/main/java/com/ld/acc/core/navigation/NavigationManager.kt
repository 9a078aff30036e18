/*
 * Keeps one NavHostController with a readiness flag, set together by setNavController and reset by
 * clear; navigation run through executeIfNavReady happens on the main thread. A pending navigation
 * action and a pending deep link wait here until login finishes. executePendingNavigationAction
 * hands out the deep link first, or else runs the action, and then emits Success on loginResult;
 * clearPendingNavigationAction emits Cancelled instead. Suspend helpers switch to Main and wait,
 * with an optional timeout, until a back-stack entry leaves the top or its lifecycle reaches
 * DESTROYED.
 */
package com.ld.acc.core.navigation

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ld.acc.core.auth.LoginResult
import com.ld.acc.core.data.module.toUser
import com.ld.acc.core.sdk.SdkUser
import io.sentry.android.core.SentryLogcatAdapter
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

/**
 * 导航管理器
 */
@Singleton
class NavigationManager @Inject constructor() {

    companion object {
        private const val TAG = "NavigationManager"
        /**
         * Pause in awaitEntryDismiss before the top entry is read, so a navigation issued just
         * before the call can reach the back stack first.
         */
        private const val NAVIGATION_DELAY_MS = 100L
    }

    /**
     * NavController 实例，用于导航。
     */
    private var _navController: NavHostController? = null

    /**
     * 指示导航是否已初始化
     */
    private val _isNavigationReady = MutableStateFlow(false)
    /**
     * Set true only by setNavController and false only by clear; executeIfNavReady needs both this
     * flag and a non-null controller.
     */
    val isNavigationReady: StateFlow<Boolean> = _isNavigationReady.asStateFlow()

    /**
     * 登录结果通知的共享流（多观察者支持）
     */
    private val _loginResult = MutableSharedFlow<LoginResult>(
        replay = 0,
        extraBufferCapacity = 1
    )
    /**
     * With replay 0, a collector that subscribes later never sees earlier results, and with no
     * subscriber an emitted result is simply dropped.
     */
    val loginResult: SharedFlow<LoginResult> = _loginResult.asSharedFlow()

    /**
     * 待执行的延迟导航操作
     */
    private var pendingNavigationAction: (() -> Unit)? = null

    /**
     * 待处理的深度链接地址
     */
    private var pendingDeepLink: String? = null

    // 内部使用的 Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 获取 NavController 实例，确保已初始化
     */
    fun getNavController(): NavHostController {
        // Fails before the first setNavController and again after clear.
        return _navController ?: throw IllegalStateException("NavController not initialized. Make sure to call setNavController() first.")
    }

    /**
     * 安全获取 NavController 实例
     */
    fun getNavControllerSafely(): NavHostController? {
        return _navController
    }

    /**
     * 获取当前导航后退栈入口
     */
    fun getCurrentBackStackEntry(): NavBackStackEntry? {
        return _navController?.currentBackStackEntry
    }

    /**
     * 设置 NavController 实例。
     * 这将把 _isNavigationReady 设置为 true。
     */
    fun setNavController(navController: NavHostController) {
        _navController = navController
        // The controller is stored before the flag flips, so a collector reacting to true already
        // finds it.
        _isNavigationReady.value = true
    }

    /**
     * 检查 NavController 是否可用
     */
    fun isReady(): Boolean {
        return _navController != null
    }

    /**
     * 设置待执行的导航操作，等待登录完成
     */
    fun setPendingNavigationAction(action: () -> Unit) {
        // Only one action is kept; a second call replaces the first.
        pendingNavigationAction = action
    }

    /**
     * 执行待处理的导航操作，如果有待处理的深度链接，将其提取出来
     * @param sdkUser SDK 用户信息
     * @param onPendingDeepLink 当存在待处理的深度链接时的回调
     */
    fun executePendingNavigationAction(
        sdkUser: SdkUser,
        onPendingDeepLink: ((String) -> Unit)? = null
    ) {
        // 优先消费待处理的深度链接
        val pendingLink = consumePendingDeepLink()
        // The deep-link path is taken only when both a link and a callback exist. The link was
        // already consumed above, so without a callback it is dropped and the pending action runs
        // instead.
        if (pendingLink != null && onPendingDeepLink != null) {
            onPendingDeepLink(pendingLink)
            sendLoginResult(LoginResult.Success(sdkUser.toUser()))
            return
        }

        // The action runs before the field is cleared; if it throws, the field stays set and no
        // result is emitted.
        pendingNavigationAction?.invoke()
        pendingNavigationAction = null
        sendLoginResult(LoginResult.Success(sdkUser.toUser()))
    }

    /**
     * 清除待执行的导航操作
     */
    fun clearPendingNavigationAction() {
        pendingNavigationAction = null
        // Cancelled is emitted even when no action was pending.
        sendLoginResult(LoginResult.Cancelled)
    }

    /**
     * 设置待处理的深度链接地址
     */
    fun setPendingDeepLink(deepLink: String) {
        pendingDeepLink = deepLink
    }

    /**
     * 消费并返回待处理的深度链接，消费后清空
     * @return 待处理的深度链接地址，若无则返回 null
     */
    fun consumePendingDeepLink(): String? {
        // Read, then clear, so each stored link is handed out once.
        val link = pendingDeepLink
        if (link != null) {
            pendingDeepLink = null
            return link
        }
        return null
    }

    /**
     * 检查是否有待处理的深度链接
     */
    fun hasPendingDeepLink(): Boolean {
        return pendingDeepLink != null
    }

    /**
     * 清除待处理的深度链接（不返回值）
     */
    fun clearPendingDeepLink() {
        pendingDeepLink = null
    }

    /**
     * 检查是否有待处理的导航操作
     */
    fun hasPendingNavigationAction(): Boolean {
        return pendingNavigationAction != null
    }

    /**
     * 清除导航管理器状态
     */
    fun clear() {
        // Until setNavController is called again, getNavController throws and executeIfNavReady
        // returns false.
        _navController = null
        _isNavigationReady.value = false
        pendingNavigationAction = null
        pendingDeepLink = null
    }

    /**
     * 如果导航已就绪，则在主线程上安全执行导航操作
     * @param action 要执行的导航操作
     * @return 如果导航成功执行返回 true，否则返回 false
     */
    fun executeIfNavReady(action: (NavHostController) -> Unit): Boolean {
        val controller = _navController
        if (controller != null && isNavigationReady.value) {
            // This catch only covers a direct call on the main thread; errors from a posted action
            // are caught and logged inside the posted block.
            try {
                // 确保在主线程上执行
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // 已经在主线程，直接执行
                    action(controller)
                } else {
                    // 在主线程 Handler 上执行
                    mainHandler.post {
                        try {
                            action(controller)
                        } catch (e: Exception) {
                            SentryLogcatAdapter.e(TAG, "executeIfNavReady: navigation action failed", e)
                        }
                    }
                }
                // True means the action ran or was queued to the main thread, not that a queued
                // one has finished.
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return false
    }

    /**
     * 登录结果通知（多观察者支持）
     */
    private fun sendLoginResult(result: LoginResult) {
        // The tryEmit result is ignored. With one extra buffer slot, a second result sent while a
        // subscriber has not yet taken the first is lost.
        _loginResult.tryEmit(result)
    }

    /**
     * 异步等待导航完成
     * @param navController 导航控制器
     * @param targetEntry 目标页面入口
     */
    private suspend fun awaitEntryDismiss(
        navController: NavHostController,
        targetEntry: NavBackStackEntry
    ) {
        kotlinx.coroutines.delay(NAVIGATION_DELAY_MS)

        // Watch whichever entry is on top after the delay, which may not be targetEntry. If the
        // stack is empty there is nothing to wait for, so return at once.
        var watchEntry = navController.currentBackStackEntry?.let {
            if (it.id == targetEntry.id) targetEntry
            else it
        } ?: return

        // drop(1) skips the first emission, and first completes on the next top entry whose id
        // differs. For example, with A on top, pushing B or popping back to an earlier entry both
        // end the wait.
        navController.currentBackStackEntryFlow
            .drop(1)
            .first { it.id != watchEntry.id }
    }

    /**
     * 异步等待处于当前页面的下一个页面被关闭。
     *
     * 该函数会针对"调用时的"当前页面开始监听，若随后出现新的页面，
     * 则继续等待该页面被销毁。
     * @param sourceEntry 导航来源页面入口，若为 null 则立即返回 true。
     * @param timeoutMs 最长等待时间（毫秒），默认永不超时。
     * @return true 表示下一页在期望时间内已关闭；false 表示发生异常或超时。
     */
    suspend fun awaitNextScreenDismiss(
        sourceEntry: NavBackStackEntry?,
        timeoutMs: Long = Long.MAX_VALUE
    ): Boolean {
        // A null source means there is nothing to wait for, which counts as success.
        if (sourceEntry == null) return true

        // NavController and lifecycle calls are made on the main thread; immediate avoids a
        // redispatch when the caller is already there.
        return withContext(Dispatchers.Main.immediate) {
            val controller = _navController ?: run {
                SentryLogcatAdapter.w(TAG, "awaitNextScreenDismiss: NavController is null")
                return@withContext false
            }

            try {
                // The block returns Unit, so null means only a timeout. For example, with
                // timeoutMs 5000, a screen closed after 2000 ms gives true, and one still open
                // gives false.
                withOptionalTimeout(timeoutMs) {
                    // 等待来源页面栈顶被新的入口替换（代表用户离开当前页面）
                    val replacementEntry = controller.currentBackStackEntryFlow
                        .first { it.id != sourceEntry.id }

                    // The next screen counts as closed only when its entry is destroyed, not
                    // merely covered by another screen.
                    awaitEntryDestroyed(replacementEntry)
                } != null
            } catch (e: Exception) {
                SentryLogcatAdapter.e(TAG, "awaitNextScreenDismiss: Exception occurred", e)
                false
            }
        }
    }

    /**
     * 异步等待指定页面被关闭。
     *
     * @param targetEntry 期望等待关闭的页面入口。
     * @param timeoutMs 最长等待时间（毫秒），默认永不超时。
     * @return true 表示页面在期望时间内已关闭；false 表示发生异常或超时。
     */
    suspend fun awaitScreenDismiss(
        targetEntry: NavBackStackEntry?,
        timeoutMs: Long = Long.MAX_VALUE
    ): Boolean {
        // A null target is treated as already dismissed.
        if (targetEntry == null) return true

        return withContext(Dispatchers.Main.immediate) {
            val controller = _navController ?: run {
                SentryLogcatAdapter.w(TAG, "awaitScreenDismiss: NavController is null")
                return@withContext false
            }

            try {
                withOptionalTimeout(timeoutMs) {
                    // This completes when the top entry changes after the delay, not on the
                    // target's lifecycle.
                    awaitEntryDismiss(controller, targetEntry)
                } != null
            } catch (e: Exception) {
                SentryLogcatAdapter.e(TAG, "awaitScreenDismiss: Exception occurred", e)
                false
            }
        }
    }

    // Long.MAX_VALUE 表示不设超时；超时时返回 null
    private suspend fun <T> withOptionalTimeout(timeoutMs: Long, block: suspend () -> T): T? {
        // Long.MAX_VALUE means no limit. Any other value goes to withTimeoutOrNull, which returns
        // null right away for zero or negative values.
        return if (timeoutMs == Long.MAX_VALUE) {
            block()
        } else {
            kotlinx.coroutines.withTimeoutOrNull(timeoutMs) {
                block()
            }
        }
    }

    /**
     * 生命周期观察：挂起直到入口被销毁
     */
    private suspend fun awaitEntryDestroyed(entry: NavBackStackEntry) {
        // An entry that is already destroyed needs no observer.
        if (entry.lifecycle.currentState == Lifecycle.State.DESTROYED) return

        suspendCancellableCoroutine { cont ->
            lateinit var observer: LifecycleEventObserver

            // The isActive guard stops a second resume after cancellation or an earlier resume.
            // The observer removes itself before resuming.
            observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (cont.isActive) {
                        entry.lifecycle.removeObserver(observer)
                        cont.resume(Unit)
                    }
                }
            }

            entry.lifecycle.addObserver(observer)

            // Check again after registering, in case the entry reached DESTROYED between the first
            // check and addObserver.
            if (entry.lifecycle.currentState == Lifecycle.State.DESTROYED && cont.isActive) {
                entry.lifecycle.removeObserver(observer)
                cont.resume(Unit)
            }

            // On cancellation or timeout, the observer is removed so the entry's lifecycle no
            // longer holds it.
            cont.invokeOnCancellation {
                entry.lifecycle.removeObserver(observer)
            }
        }
    }
}
