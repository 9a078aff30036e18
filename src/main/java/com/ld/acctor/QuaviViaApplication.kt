/*
 * Sets up the Hilt application for every process it runs in. attachBaseContext runs core
 * base-context setup in all processes. onCreate then splits by process. The main process points
 * Coil's singleton at the injected ImageLoader, registers the activity provider for lifecycle
 * callbacks and starts the virtual app manager. Other processes start the virtual app manager and
 * then the monitor. onTerminate undoes the main-process registration and clears the provider,
 * although Android calls onTerminate only in emulated process environments.
 */
package com.ld.acctor

import android.app.Application
import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader
import com.ld.acc.base.iniMonitor
import com.ld.acc.core.initCoreOnBaseContext
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.navigation.ActivityProvider
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.ProcessUtils
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class QuaviViaApplication : Hilt_QuaviViaApplication() {

    // 依赖注入
    @Inject
    lateinit var activityProvider: ActivityProvider

    /**
     * dagger.Lazy delays building the ImageLoader until Coil first asks for it.
     */
    @Inject
    lateinit var imageLoader: dagger.Lazy<ImageLoader>

    @Inject
    lateinit var networkStateManager: NetworkStateManager

    /**
     * This runs before onCreate in every process, and before Hilt has injected any fields, so it
     * must not touch the injected fields.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        initCoreOnBaseContext(base)
    }

    override fun onCreate() {
        // Hilt injects the fields during super.onCreate(), so they can be used only after this
        // call.
        super.onCreate()

        val isMainProcess = ProcessUtils.isMainProcess(this)

        if (isMainProcess) {
            // 让 Coil 的全局单例使用注入的 ImageLoader
            SingletonImageLoader.setSafe { context ->
                imageLoader.get()
            }

            // 注册 Activity 生命周期回调
            registerActivityLifecycleCallbacks(activityProvider)
            // In the main process, the virtual app manager starts only after the activity
            // callbacks are registered.
            VirtualAppManager.doOnCreate(this)

        } else {

            // In other processes, the virtual app manager starts before iniMonitor runs.
            VirtualAppManager.doOnCreate(this)

            iniMonitor()

        }
    }

    override fun onTerminate() {
        super.onTerminate()

        val isMainProcess = ProcessUtils.isMainProcess(this)
        if (isMainProcess) {
            // 取消注册 Activity 生命周期回调
            unregisterActivityLifecycleCallbacks(activityProvider)

            // The provider is cleared only after it is unregistered, so no callback can add
            // entries back once it is cleared.
            activityProvider.clear()
        }
    }
}
