/*
 * Compose helpers that tie a PageTracker's enter and exit calls to composition, to the monitor
 * flag from LocalMonitorActive and to the app process lifecycle. PageTracking keeps one tracker
 * per pageName and copies dynamic params into it. It calls onPageEnter while monitoring is on and
 * onPageExit when it turns off, and it also reacts to the app pausing, resuming and being
 * destroyed. When it leaves composition it reports an exit and removes its observer.
 * ScreenTracking, GameScreenTracking and LazyPageTracking only build parameter maps and flags,
 * then call PageTracking.
 */
package com.ld.acc.core.analytics.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.util.LogUtils
import com.ld.monitor.LocalMonitorActive

/**
 * Composable 扩展，自动上报页面信息
 *
 * 使用方式：
 * ```kotlin
 * @Composable
 * fun SportsPage() {
 *     PageTracking(
 *         pageName = "SportsPage",
 *         pageId = "sports_main",
 *         pageTitle = "体育首页"
 *     )
 *     // 页面内容
 * }
 * ```
 */
@Composable
fun PageTracking(
    pageName: String,
    pageId: String? = null,
    pageTitle: String? = null,
    basePageParams: Map<String, Any> = emptyMap(),
    dynamicParams: Map<String, Any> = emptyMap(),
    exitType: String? = null,
    autoReportEnterExit: Boolean = true,
    enableFlowReport: Boolean = true,
    enableFlowReportWithExit: Boolean = true,
    rememberDynamicParams: Boolean = false,
    reportCreateDestroy: Boolean = false
) {
    // 检查开关状态，关闭则不记录
    if (!autoReportEnterExit) return

    // 获取监控开关状态
    val isMonitorActive = LocalMonitorActive.current
    // The lifecycle observer is built once per set of DisposableEffect keys, so on resume it reads
    // this State holder to get the current monitor flag instead of the value it captured.
    val isMonitorActiveState = rememberUpdatedState(isMonitorActive)

    // Keyed only on pageName: a new basePageParams passed later does not reach the existing
    // tracker, while a new pageName creates a fresh one.
    val pageTracker = remember(pageName) {
        PageTracker(pageName, basePageParams)
    }

    // 同步动态参数，但只在参数真正发生变化时更新
    RememberedEffect(dynamicParams) {
        // Skips the update when the incoming map equals the tracker's params plus the base params;
        // with map +, basePageParams wins on duplicate keys.
        if (dynamicParams != pageTracker.getAllParams() + basePageParams) {
            // Clearing first stops keys that were dropped from the previous dynamicParams map from
            // staying in the tracker.
            pageTracker.clearDynamicParams()
            pageTracker.addDynamicParams(dynamicParams)
        }
    }

    // 使用 RememberedEffect 并传递依赖项，确保在页面信息或监控状态变化时重新执行
    RememberedEffect(
        pageName,
        pageId,
        pageTitle,
        enableFlowReport,
        enableFlowReportWithExit,
        rememberDynamicParams,
        reportCreateDestroy,
        exitType,
        isMonitorActive
    ) {
        // 页面进入
        if (isMonitorActive) {
            // Runs again whenever any key changes, so for example a new pageTitle while monitoring
            // stays on calls onPageEnter again with the new values.
            pageTracker.onPageEnter(
                pageId,
                pageTitle,
                enableFlowReport,
                enableFlowReportWithExit,
                rememberDynamicParams,
                reportCreateDestroy
            )
        } else {
            // When monitoring turns off, the page closes with the caller's exitType, or
            // "in_app_navigation" if none is given. It passes false as the second argument, unlike
            // the lifecycle and dispose paths.
            pageTracker.onPageExit(exitType ?: "in_app_navigation", false)
        }
    }

    // 监听生命周期事件
    val appLifecycleOwner = ProcessLifecycleOwner.get()
    // exitType is a key, so a new exit type disposes the old observer, which reports an exit, and
    // registers a new one.
    DisposableEffect(appLifecycleOwner, pageTracker, exitType) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // ProcessLifecycleOwner sends these events for the whole app, so sending it to the
                // background closes the page with "app_background".
                Lifecycle.Event.ON_PAUSE -> {
                    LogUtils.d("PageTracking", "App paused, recording stay duration for $pageName")
                    pageTracker.onPageExit("app_background")
                }
                Lifecycle.Event.ON_RESUME -> {
                    LogUtils.d("PageTracking", "App resumed, continuing tracking for $pageName")
                    // Resume re-enters the page only if monitoring is active at that moment.
                    if (isMonitorActiveState.value) {
                        pageTracker.onPageEnter()
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    LogUtils.d("PageTracking", "Activity destroyed for $pageName")
                    pageTracker.onPageExit("app_close")
                }
                Lifecycle.Event.ON_STOP -> {
                    LogUtils.d("PageTracking", "Activity stopped for $pageName")
                }
                else -> { /* 其他生命周期事件暂不处理 */ }
            }
        }

        // A lifecycle that is already resumed replays events to a new observer, so ON_RESUME can
        // arrive at once and call onPageEnter.
        appLifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            LogUtils.d("PageTracking", "PageTracking disposed for $pageName")
            // The exit is reported before the observer is removed, on every disposal, whether the
            // screen left composition or a key changed.
            pageTracker.onPageExit(exitType ?: "in_app_navigation")
            appLifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Composable 扩展，自动上报页面信息（附带游戏参数）
 */
@Composable
fun ScreenTracking(
    screenName: String,
    reportScreenView: String? = null,
    screenClass: String? = null,
    gameId: String? = null,
    gameName: String? = null,
    extraParams: Map<String, String> = emptyMap()
) {
    // Caller extras go in first, so game_id and game_name override same-named keys; extraParams
    // {"game_id":"x"} with gameId "7" ends up as "7".
    val allExtraParams = mutableMapOf<String, String>()

    // 添加额外参数
    allExtraParams.putAll(extraParams)

    // 添加游戏相关参数
    gameId?.let { allExtraParams["game_id"] = it }
    gameName?.let { allExtraParams["game_name"] = it }

    // This map is passed as basePageParams, which the tracker takes only when it is first created
    // for this screenName.
    PageTracking(
        pageName = screenName,
        pageId = reportScreenView,
        pageTitle = screenClass,
        basePageParams = allExtraParams
    )
}

/**
 * Composable 扩展，自动上报游戏页面信息
 */
@Composable
fun GameScreenTracking(
    screenName: String,
    gameId: String,
    gameName: String? = null,
    gameType: String? = null,
    sportId: String? = null,
    extraParams: Map<String, String> = emptyMap()
) {
    // Here extras are added last, so a "game_id" in extraParams replaces the gameId argument.
    val baseParams = mutableMapOf<String, String>()

    // 添加游戏相关参数
    baseParams["game_id"] = gameId
    gameName?.let { baseParams["game_name"] = it }

    // 添加额外参数
    baseParams.putAll(extraParams)

    // gameType and sportId become pageId and pageTitle. The map is passed as dynamicParams, so it
    // is synced again whenever its content changes.
    PageTracking(
        pageName = screenName,
        pageId = gameType,
        pageTitle = sportId,
        dynamicParams = baseParams
    )
}

/**
 * Composable 扩展，自动上报页面信息（动态参数由提供器生成）
 */
@Composable
fun LazyPageTracking(
    pageName: String,
    pageId: String? = null,
    pageTitle: String? = null,
    dynamicParams: Map<String, Any> = emptyMap(),
    dynamicParamsProvider: @Composable () -> Map<String, Any> = { emptyMap() },
    exitType: String? = null,
    autoReportEnterExit: Boolean = true,
    enableFlowReport: Boolean = true,
    enableFlowReportWithExit: Boolean = true,
    rememberDynamicParams: Boolean = false,
    reportCreateDestroy: Boolean = false
) {
    // 获取参数提供器生成的最新参数
    val dynamicParamsSnapshot by rememberUpdatedState(dynamicParamsProvider())

    // The provider runs on every recomposition. With autoReportEnterExit true and an empty
    // snapshot, PageTracking gets false and returns without tracking; tracking starts once the map
    // is non-empty. With false it gets true and always tracks.
    PageTracking(
        pageName = pageName,
        pageId = pageId,
        pageTitle = pageTitle,
        basePageParams = dynamicParams,
        dynamicParams = dynamicParamsSnapshot,
        exitType = exitType,
        // 开启时，只有参数不为空才上报；关闭时始终上报
        autoReportEnterExit = !autoReportEnterExit || dynamicParamsSnapshot.isNotEmpty(),
        enableFlowReport = enableFlowReport,
        enableFlowReportWithExit = enableFlowReportWithExit,
        rememberDynamicParams = rememberDynamicParams,
        reportCreateDestroy = reportCreateDestroy
    )
}
