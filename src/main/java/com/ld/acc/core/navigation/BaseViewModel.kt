/*
 * Base view model that gets its collaborators by field injection. It exposes login and network
 * state, navigation helpers and an app exit flow. startInitialization launches one coroutine that
 * waits until the three non-lazy fields are set, then runs onDependenciesReady.
 */
package com.ld.acc.core.navigation

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.data.module.NetworkState
import com.ld.acc.core.data.module.UserBaseInfo
import com.ld.acc.core.domain.manager.GameOrderManager
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    @Inject lateinit var userState: UserStateReader

    @Inject lateinit var networkStateManager: NetworkStateManager

    @Inject lateinit var navigator: AppNavigator

    @Inject lateinit var accSdkManager: Lazy<AcceleratorSdkManager>

    @Inject lateinit var gameOrderManager: Lazy<GameOrderManager>

    /**
     * The lazy delegate launches the coroutine on first access only, so repeated
     * startInitialization calls reuse the same Job. It is cancelled with viewModelScope.
     */
    private val initializationJob: Job by lazy {
        viewModelScope.launch {
            waitForDependencies()
            onDependenciesReady()
        }
    }

    // Polls until field injection has filled in the required dependencies.
    private suspend fun waitForDependencies() {
        // The Lazy-wrapped managers are not checked here; they are resolved by get when first
        // used.
        while (!::userState.isInitialized ||
            !::networkStateManager.isInitialized ||
            !::navigator.isInitialized
        ) {
            // Suspends between checks so the loop yields instead of blocking the thread.
            delay(1)
        }
    }

    open suspend fun onDependenciesReady() {}

    fun startInitialization() {
        initializationJob
    }

    /**
     * Reads the injected field on each access, so reading before injection throws
     * UninitializedPropertyAccessException.
     */
    val loginState: StateFlow<UserBaseInfo>
        get() = userState.userBaseInfoStateFlow

    val networkState: StateFlow<NetworkState>
        get() = networkStateManager.networkState

    fun isLogin(): Boolean = userState.isLogin()

    fun isNetworkConnected(): Boolean = networkStateManager.isConnected()

    fun isWifiConnected(): Boolean = networkStateManager.isWifi()

    fun isCellularConnected(): Boolean = networkStateManager.isCellular()

    /**
     * Any Exception thrown by the action is printed and swallowed, so a failed navigation never
     * reaches the caller.
     */
    fun navigate(action: AppNavigator.() -> Unit) {
        try {
            action(navigator)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike navigate, exceptions are not caught here.
     */
    fun navigateWithLogin(action: AppNavigator.() -> Unit) {
        navigator.navigateWithLoginCheck {
            action(navigator)
        }
    }

    fun exitApp(context: Context) {
        val accManager = accSdkManager.get()

        // While accelerating, the app stays open: a notice dialog with empty callbacks is shown
        // and the method returns.
        if (accManager.isAccelerating()) {
            navigator.navigateToErrorDialogWithCallback(
                content = "当前正在加速中，请先关闭加速后再退出应用",
                confirmText = "我知道了",
                onConfirm = {},
                onDismiss = {},
            )
            return
        }

        performExit(context, accManager)
    }

    private fun performExit(
        activityContext: Context,
        accSdkManager: AcceleratorSdkManager,
    ) {
        try {
            accSdkManager.unInit()

            // A non-Activity context skips finishAffinity, but the process is still killed.
            val activity = activityContext as? Activity
            activity?.finishAffinity()
            android.os.Process.killProcess(android.os.Process.myPid())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
