/*
 * Startup and intent routing for the app's single screen. onCreate waits on the privacy check and
 * user-data load, starts the SDK only if privacy is already processed, then launches a polling
 * coroutine that sets isDataReady once the SDK, user state and settings all report ready.
 * setContent reads that flag, so LdApp recomposes when it flips. Later intents go through
 * onNewIntent: deep links wait for navigation and data readiness, while notification extras start
 * download-page navigation or an APK install.
 */
package com.ld.acctor

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.ld.acc.core.analytics.page.AppStateTracker
import com.ld.acc.core.analytics.page.PageNavigationTracker
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.auth.UserStateWriter
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.privacy.PrivacyAgreementManager
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.widget.WebViewManager
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acctor.ui.LdApp
import com.ld.ldownload.utils.installApk
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 *
 * 应用主Activity
 * 负责应用启动初始化和界面展示
 * 
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt fills these lateinit fields inside the generated base class's onCreate, so none of them
     * may be touched before super.onCreate runs.
     */
    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var privacyAgreementManager: PrivacyAgreementManager

    @Inject
    lateinit var settingsPreferencesUseCase: SettingsPreferencesUseCase

    /**
     * Passed to LdApp as networkStateManager and told to stop monitoring in onDestroy.
     */
    @Inject
    lateinit var netState: NetworkStateManager

    @Inject
    lateinit var userReader: UserStateReader


    /**
     * Used twice: to load user data synchronously at startup, and as one of the three readiness
     * conditions polled below.
     */
    @Inject
    lateinit var userStateManager: UserStateWriter
    
    @Inject
    lateinit var webViewManager: WebViewManager

    /**
     * 数据准备完成状态
     * 标记SDK、用户数据和设置数据是否已完成初始化
     */
    private val isDataReady = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )

        // 检查隐私状态
        runBlocking {
            // runBlocking holds the main thread until the check finishes, so isPrivacyProcessed is
            // up to date when read a few lines later.
            privacyAgreementManager.checkPrivacyStatus()
        }
        // 初始化用户数据
        runBlocking {
            // Also blocking, so user data loading has finished before any UI is composed.
            userStateManager.initUserData()
        }

        // 只有在隐私协议处理完成后才初始化SDK
        if (privacyAgreementManager.isPrivacyProcessed.value) {
            // When privacy is not yet processed, init is skipped here, and the polling loop below
            // keeps waiting until UserSdkManager reports initialized.
            init()
        }

        // 初始化应用状态跟踪器
        AppStateTracker.initialize()

        // 防止配置更改导致重复启动时的处理
        if (savedInstanceState == null) {
            // 仅在首次创建时重置到首页
            AppStateTracker.resetToFirstPage()
            // Runs only on a fresh launch; after a configuration change savedInstanceState is
            // non-null, so tracked page state and history are kept.
            PageNavigationTracker.clearHistory() // 清空导航历史
        }

        // 异步检查SDK、用户数据和设置数据状态
        lifecycleScope.launch {
            // Rechecks every 50 ms with no timeout. For example, if settings finish loading at 120
            // ms, the flag is set on about the third check. The loop belongs to lifecycleScope, so
            // it is cancelled if the activity is destroyed first.
            while (
                !UserSdkManager.isInitialized() ||
                !userStateManager.isInitialized() ||
                !settingsPreferencesUseCase.isConfigurationLoaded()
            ) {
                delay(50)
            }

            // isDataReady.value is read inside setContent, so this write triggers recomposition of
            // LdApp.
            isDataReady.value = true
        }

        setContent {
            NiaTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    LdApp(
                        appNavigator = appNavigator,
                        navigationManager = navigationManager,
                        privacyAgreementManager = privacyAgreementManager,
                        settingsPreferencesUseCase = settingsPreferencesUseCase,
                        networkStateManager = netState,
                        userReader = userReader,
                        isDataReady = isDataReady.value
                    )
                }
            }
        }

        // 处理推送通知导航意图
        if (savedInstanceState == null) {
            // Skipped on recreation, so a restored activity does not repeat notification
            // navigation or an install from its launch intent.
            handleNotificationIntent(intent)
        }
    }

    /**
     * Activity销毁时清理资源
     * 主要清理网络监听等需要系统级管理的资源
     */
    override fun onDestroy() {
        super.onDestroy()

        // 清理网络监听资源
        netState.stopMonitoring()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent return this one instead of the
        // launch intent.
        setIntent(intent)  
        
        // Both handlers run on every new intent, and each ignores intents that do not match it.
        handleDeepLinkIntent(intent)
        
        handleNotificationIntent(intent)
    }

    /**
     * 处理深层链接Intent
     * @param intent 包含深层链接的Intent
     */
    private fun handleDeepLinkIntent(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW) {
            intent.dataString?.let { url ->
                if (url.startsWith("ldboost://")) {
                    lifecycleScope.launch {
                        // 等待导航管理器和数据初始化完成
                        while (true) {
                            // Both the navigation manager and startup data must be ready, checked
                            // every 50 ms with no timeout, before the URL is handed to the
                            // navigator.
                            if (navigationManager.isNavigationReady.value && isDataReady.value) {
                                break
                            }
                            delay(50)
                        }
                        appNavigator.navigateToDeepLink(url)
                    }
                }
            }
        }
    }
    
    /**
     * 处理推送通知相关的导航意图
     * @param intent 可能包含通知导航信息的Intent
     */
    private fun handleNotificationIntent(intent: Intent) {
        // 处理页面导航
        intent.getStringExtra("navigate_to")?.let { destination ->
            when (destination) {
                "download" -> {
                    lifecycleScope.launch {
                        try {
                            // Launched in a coroutine so a thrown exception is logged instead of
                            // crashing the activity.
                            appNavigator.navigateToDownload()
                            
                            LogUtils.d("MainActivity", "navigated to download page from notification")
                        } catch (e: Exception) {
                            LogUtils.e("MainActivity", "failed to navigate to download page: ${e.message}")
                        }
                    }
                }
                else -> {
                    // Any navigate_to value other than "download" only produces a warning.
                    LogUtils.w("MainActivity", "Unknown notification destination: $destination")
                }
            }
        }
        
        // 处理APK安装
        intent.getStringExtra("install_apk")?.let { apkPath ->
            lifecycleScope.launch {
                // An intent can carry both navigate_to and install_apk; the two extras are handled
                // independently, each in its own coroutine.
                try {
                    val apkFile = File(apkPath)
                    if (apkFile.exists()) {
                        // installApk returns whether the install was started, which only changes
                        // the log level here.
                        val success = applicationContext.installApk(apkFile)
                        if (success) {
                            LogUtils.d("MainActivity", "APK installation initiated for: $apkPath")
                        } else {
                            LogUtils.w("MainActivity", "Failed to start APK installation for: $apkPath")
                        }
                    } else {
                        // A missing file is logged, and nothing else happens.
                        LogUtils.w("MainActivity", "APK file not found: $apkPath")
                    }
                } catch (e: Exception) {
                    LogUtils.e("MainActivity", "failed to install APK: ${e.message}")
                }
            }
        }
    }
}
