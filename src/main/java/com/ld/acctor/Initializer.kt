/*
 * Runs MainActivity's startup in a fixed order: start network monitoring, then initialize the
 * core, auth and base modules and the analytics SDK. The base module receives the SDK and panic
 * log paths along with the network state. The app configuration is then loaded on the main
 * dispatcher, and the web view is prepared last.
 */
package com.ld.acctor

import androidx.lifecycle.lifecycleScope
import com.ld.acc.auth.initAuth
import com.ld.acc.base.AcceleratorLogPaths
import com.ld.acc.base.initBase
import com.ld.acc.core.initCore
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.util.AcceleratorLogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun MainActivity.init() {
    // Monitoring starts before initBase is given netState, so the base module gets a state object
    // that is already running.
    netState.startMonitoring()
    application.initCore()
    val logPaths = AcceleratorLogPaths(
        AcceleratorLogHelper.getSdkLogPath(),
        AcceleratorLogHelper.getPanicLogPath().orEmpty()
    )
    application.initAuth(userStateManager)
    application.initBase(
        logPaths,
        netState
    )
    AnalyticsManager.initSdk(application)

    // With Main.immediate, when this is called on the main thread the body starts at once, so
    // configuration loading begins before prepare; it finishes after prepare only if it suspends.
    lifecycleScope.launch(Dispatchers.Main.immediate) {
        settingsPreferencesUseCase.loadApplicationConfiguration()
    }
    webViewManager.prepare(applicationContext)
}
