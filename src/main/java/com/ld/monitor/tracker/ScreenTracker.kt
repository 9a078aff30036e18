/*
 * Times one screen render as a Sentry transaction, from startScreen through an optional
 * onDataLoaded to finishScreen or onScreenError. The two fields are the state these calls share:
 * startScreen sets both, finishScreen clears both, and onScreenError clears only the transaction.
 * While no transaction is held, the later calls skip the transaction work and only record
 * breadcrumbs.
 */
package com.ld.monitor.tracker

import io.sentry.Breadcrumb
import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.SpanStatus

/**
 * 页面/组件生命周期追踪器
 *
 * 追踪 Compose 页面的渲染性能
 *
 * 使用方式：
 * ```
 * class ProfileScreen : Screen {
 *     private val screenTracker = ScreenTracker()
 *
 *     @Composable
 *     override fun Content() {
 *         screenTracker.startScreen("profile")
 *         ProfileContent(
 *             onLoaded = { screenTracker.onDataLoaded() }
 *         )
 *         DisposableEffect(Unit) {
 *             onDispose { screenTracker.finishScreen() }
 *         }
 *     }
 * }
 * ```
 */
class ScreenTracker {
    /**
     * Null until startScreen runs; while it is null, onDataLoaded, finishScreen and onScreenError
     * skip every transaction call.
     */
    private var screenLoadTransaction: ITransaction? = null
    /**
     * Wall-clock millis, read back by finishScreen to derive duration_ms.
     */
    private var startTime: Long = 0

    /**
     * 开始页面加载（通常在 Content() 入口调用）
     */
    fun startScreen(screenName: String) {
        startTime = System.currentTimeMillis()

        // The screen name goes into the transaction name, so "profile" gives
        // "screen.profile.render", with operation "ui".
        screenLoadTransaction = Sentry.startTransaction(
            "screen.${screenName}.render",
            "ui"
        ).apply {
            setData("screen_name", screenName)
        }

        BreadcrumbHelper.navigation(message = "页面初始化开始")
    }

    /**
     * 标记数据加载完成
     */
    fun onDataLoaded() {
        screenLoadTransaction?.setData("data_loaded_time", System.currentTimeMillis())
        BreadcrumbHelper.navigation(message = "页面数据加载完成")
    }

    /**
     * 页面渲染完成（完成事务）
     */
    fun finishScreen(status: SpanStatus = SpanStatus.OK) {
        // Computed before the null check so the breadcrumb carries a duration even without a
        // transaction; a start at 1000 and a finish at 1350 give 350.
        val duration = System.currentTimeMillis() - startTime

        screenLoadTransaction?.apply {
            // Duration and status are set before finish() so that they are part of the finished
            // transaction.
            setData("duration_ms", duration)
            setStatus(status)
            finish()
        }

        val breadcrumb = Breadcrumb().apply {
            this.message = "页面渲染完成"
            this.category = "navigation"
            this.type = "navigation"
            setData("duration_ms", duration)
        }
        Sentry.addBreadcrumb(breadcrumb)

        // Clearing the field makes a second finishScreen or onScreenError leave the finished
        // transaction untouched.
        screenLoadTransaction = null
        startTime = 0
    }

    /**
     * 页面出错
     */
    fun onScreenError(error: Throwable) {
        // Ends the transaction with INTERNAL_ERROR and the throwable attached; unlike
        // finishScreen, it records no breadcrumb and does not reset startTime.
        screenLoadTransaction?.apply {
            setStatus(SpanStatus.INTERNAL_ERROR)
            setThrowable(error)
            finish()
        }

        screenLoadTransaction = null
    }
}
