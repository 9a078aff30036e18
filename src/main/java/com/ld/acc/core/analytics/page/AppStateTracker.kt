/*
 * Classifies how the user arrived at a page (cold start, warm start or in-app navigation) by
 * watching whole-process foreground and background changes through ProcessLifecycleOwner.
 * initialize registers this singleton as an observer. onStart then sets COLD_START on the first
 * start and WARM_START on later ones, and onStop sets BACKGROUND. getAutoEntryType reads that
 * state and turns WARM_START into FOREGROUND, so only the first page after a resume is reported as
 * app_warm_start. The first-page and first-launch flags only go from true to false, except through
 * resetToFirstPage.
 */
package com.ld.acc.core.analytics.page

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 应用状态跟踪器
 *
 * 功能：
 * 1. 跟踪应用状态：冷启动、温启动、前台、后台
 * 2. 首次页面浏览标记（在应用生命周期内）
 * 3. 根据应用状态和上下文提供基本的入口类型信息
 *
 * 使用场景：
 * - 判断用户是从哪种方式进入应用
 * - 为所有页面提供默认的入口类型判断（但页面可以覆盖）
 */
object AppStateTracker : DefaultLifecycleObserver {
    private const val TAG = "AppStateTracker"

    /**
     * 应用状态枚举
     */
    enum class AppState {
        COLD_START,    // 冷启动：应用从完全关闭状态启动
        WARM_START,    // 温启动：应用从后台恢复到前台
        FOREGROUND,    // 前台：应用正常在前台运行
        BACKGROUND     // 后台：应用在后台运行
    }

    // 应用当前状态
    private val _appState = MutableStateFlow(AppState.COLD_START)
    /**
     * Read-only view for collectors. MutableStateFlow skips equal values, so assigning the state
     * it already holds emits nothing.
     */
    val appState: StateFlow<AppState> = _appState.asStateFlow()

    // 是否是应用启动后的第一个页面
    private var _isFirstPage = true

    // 是否已经初始化
    private var _isInitialized = false

    // 上次进入后台的时间（用于计算后台时间）
    private var _backgroundTime = 0L

    // 是否是首次启动完成后的第一次会话
    private var _isFirstLaunch = true

    /**
     * 初始化应用状态跟踪
     */
    fun initialize() {
        // Repeated calls do nothing until cleanup clears the flag, so the observer is added once
        // per initialize/cleanup pair.
        if (_isInitialized) return

        // 注册进程生命周期观察者
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        _isInitialized = true
    }

    /**
     * 清理资源
     */
    fun cleanup() {
        if (_isInitialized) {
            // Once removed, onStart and onStop stop updating anything, and appState keeps whatever
            // value it last had.
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            _isInitialized = false
        }
    }

    /**
     * 标记页面已进入
     * 用于标记是否为应用打开后的首个页面
     */
    fun markPageEntered() {
        // This flag only goes one way here; only resetToFirstPage sets it back to true.
        if (_isFirstPage) {
            _isFirstPage = false
        }
    }

    /**
     * 获取当前应用状态
     */
    fun isColdStart(): Boolean =
        _appState.value == AppState.COLD_START

    fun isWarmStart(): Boolean =
        _appState.value == AppState.WARM_START

    fun isForeground(): Boolean =
        _appState.value == AppState.FOREGROUND

    /**
     * 获取是否是应用启动后的第一个页面
     */
    fun isFirstPage(): Boolean = _isFirstPage

    /**
     * 根据应用状态和页面上下文获取入口类型
     * 这是一个基础的默认实现，页面可以选择使用自己的逻辑
     *
     * @param manualEntryType 手动指定的入口类型（优先级最高）
     * @param isTabNavigation 是否是TAB切换
     * @param isBackNavigation 是否是返回导航
     * @return 入口类型字符串
     */
    fun getAutoEntryType(
        manualEntryType: String? = null,
        isTabNavigation: Boolean = false,
        isBackNavigation: Boolean = false
    ): String {
        // 如果提供了手动指定的入口类型，优先使用
        if (!manualEntryType.isNullOrEmpty()) {
            // A manual type returns without touching the state, so a pending WARM_START stays for
            // the next automatic call.
            LogUtils.d(TAG, "Using manual entry type: $manualEntryType")
            return manualEntryType
        }

        // Start states are checked before the back and tab flags. With state WARM_START and
        // isTabNavigation true, the result is "app_warm_start" and the state becomes FOREGROUND.
        // The next tab call then gives "bottom_tab_navigation".
        val entryType = when {
            // 第一个启动的页面且是冷启动
            _isFirstPage && _appState.value == AppState.COLD_START -> {
                LogUtils.d(TAG, "First page in cold start")
                "app_cold_start"
            }

            // 冷启动后的页面
            _appState.value == AppState.COLD_START -> {
                // COLD_START is left only through onStop or forceSetAppState. Every page entered
                // before the first trip to the background therefore gets app_cold_start, whatever
                // its first-page flag.
                LogUtils.d(TAG, "Cold start")
                "app_cold_start"
            }

            // 温启动后的第一个页面
            _appState.value == AppState.WARM_START -> {
                LogUtils.d(TAG, "Warm start - first page after resume")
                // This side effect uses up the warm start, so later pages in the same foreground
                // session fall through to the navigation branches.
                _appState.value = AppState.FOREGROUND
                "app_warm_start"
            }

            // 通过返回导航进入
            isBackNavigation -> {
                LogUtils.d(TAG, "Detected back navigation")
                "in_app_navigation"
            }

            // 通过底部标签栏进入
            isTabNavigation -> {
                LogUtils.d(TAG, "Detected tab navigation")
                "bottom_tab_navigation"
            }

            _appState.value == AppState.FOREGROUND -> {
                LogUtils.d(TAG, "Foreground navigation")
                "in_app_navigation"
            }

            // 默认当作应用内跳转
            else -> {
                // Reached in BACKGROUND state with neither flag set. It returns the same string as
                // the FOREGROUND branch.
                LogUtils.d(TAG, "Default in-app navigation")
                "in_app_navigation"
            }
        }

        LogUtils.d(TAG, "Auto determined entry type: $entryType")
        return entryType
    }

    /**
     * 重置为首页状态
     */
    fun resetToFirstPage() {
        // Setting _isFirstLaunch back to true makes the next onStart report COLD_START again
        // instead of WARM_START.
        _isFirstPage = true
        _isFirstLaunch = true
        _backgroundTime = 0L
        _appState.value = AppState.COLD_START
    }

    /**
     * 手动设置应用状态
     */
    fun forceSetAppState(state: AppState) {
        // Skips the lifecycle entirely. For example, forcing WARM_START makes the next
        // getAutoEntryType return "app_warm_start".
        _appState.value = state
    }

    /**
     * 获取状态描述
     */
    fun getStateDescription(): String {
        return "AppState: ${_appState.value}, IsFirstPage: $_isFirstPage, IsFirstLaunch: $_isFirstLaunch"
    }

    // DefaultLifecycleObserver 实现 - 应用进入前台
    override fun onStart(owner: LifecycleOwner) {
        val currentTime = System.currentTimeMillis()
        // The duration is only logged. For example, a stop at 10000 and a start at 13500 gives
        // 3500 ms. On the first start the timestamp is 0, so the duration is 0.
        val backgroundDuration = if (_backgroundTime > 0) currentTime - _backgroundTime else 0L

        LogUtils.d(TAG, "App came to foreground, background duration: ${backgroundDuration}ms")

        // The first onStart after the flag is set counts as the cold start, and every onStart
        // after that counts as a warm start.
        if (_isFirstLaunch) {
            // 首次启动：冷启动
            _appState.value = AppState.COLD_START
            _isFirstLaunch = false
            LogUtils.d(TAG, "App state: COLD_START (first launch)")
        } else {
            // 从后台恢复：温启动
            _appState.value = AppState.WARM_START
            LogUtils.d(TAG, "App state: WARM_START")
        }

        // Clearing the timestamp means an onStart with no onStop before it logs a duration of 0.
        _backgroundTime = 0L
    }

    // DefaultLifecycleObserver 实现 - 应用进入后台
    override fun onStop(owner: LifecycleOwner) {
        // This timestamp is read only by the next onStart, to work out the logged background
        // duration.
        _backgroundTime = System.currentTimeMillis()
        _appState.value = AppState.BACKGROUND
        LogUtils.d(TAG, "App went to background at $_backgroundTime")
    }
}
