/*
 * One instance tracks one visit to a page at a time. onPageEnter records the time, gets the entry
 * type from AppStateTracker and the source from PageNavigationTracker, marks that a page was
 * entered, and sends a page view. onPageExit works out the elapsed time, optionally tells
 * PageNavigationTracker, and sends a stay-duration event. The _isActive flag pairs each enter with
 * one exit. Static and dynamic parameters are merged anew for every event.
 */
package com.ld.acc.core.analytics.page

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackPageStayDuration
import com.ld.acc.core.analytics.trackPageView

/**
 * 简化的页面跟踪器
 *
 * 职责：
 * 1. 跟踪页面进入和退出时间
 * 2. 记录页面基础信息（名称、来源、入口类型）
 * 3. 发送页面浏览和停留时间事件
 *
 * 特点：
 * - 使用 mutableStateMapOf 提供响应式动态参数支持
 */
@Stable
class PageTracker(
    val pageName: String,
    private val staticParams: Map<String, Any> = emptyMap()
) {
    companion object {
        private const val TAG = "PageTracker"
    }

    // 页面状态追踪
    private var _enterTime: Long = 0L
    private var _sourceEntrance: String? = null
    private var _entryType: String? = null
    /**
     * Only this flag is Compose state. The time, source and entry type are plain fields.
     */
    private var _isActive by mutableStateOf(false)

    // 动态参数 - 使用mutableStateMapOf支持响应式更新
    private val _dynamicParams = mutableStateMapOf<String, Any>()

    /**
     * 获取所有参数（静态 + 动态）
     */
    fun getAllParams(): Map<String, Any> {
        // Dynamic values go in last, so they win on a shared key. For example, static {"tab":"a"}
        // plus dynamic {"tab":"b"} gives "b".
        return buildMap {
            putAll(staticParams)
            putAll(_dynamicParams)
        }
    }

    /**
     * 记录页面浏览事件
     */
    private fun trackPageView() {
        AnalyticsManager.trackPageView(
            pageName,
            _entryType,
            _sourceEntrance,
            getAllParams()
        )
    }

    /**
     * 页面进入处理
     */
    fun onPageEnter(
        entryType: String? = null,
        sourceEntrance: String? = null,
        autoSourceEntrance: Boolean = true,
        autoEntryType: Boolean = true,
        isTabNavigation: Boolean = false,
        isBackNavigation: Boolean = false
    ) {
        if (_isActive) {
            // A second enter while active sends no page view and keeps the original enter time.
            return // 避免重复进入
        }

        _isActive = true
        _enterTime = System.currentTimeMillis()

        // 确定入口类型
        _entryType = if (autoEntryType && entryType == null) {
            // This runs only when auto is on and no type is given, and it can turn AppStateTracker
            // from WARM_START to FOREGROUND. With autoEntryType false and no type given, the entry
            // type stays null.
            AppStateTracker.getAutoEntryType(
                manualEntryType = null,
                isTabNavigation = isTabNavigation,
                isBackNavigation = isBackNavigation
            )
        } else {
            entryType
        }

        // 确定来源入口
        _sourceEntrance = if (autoSourceEntrance && sourceEntrance == null) {
            // PageNavigationTracker is told about this page only when the source is resolved here.
            // With an explicit source, its current page is not updated.
            PageNavigationTracker.onPageEnter(pageName)
        } else {
            sourceEntrance
        }

        // 标记页面已进入
        AppStateTracker.markPageEntered()

        // 发送页面浏览事件
        trackPageView()
    }

    /**
     * 页面退出处理，发送停留时间事件
     */
    fun onPageExit(
        exitType: String? = null,
        updateNavigationTracker: Boolean = true
    ) {
        if (!_isActive) {
            return
        }

        // This is wall-clock milliseconds. For example, entering at 1000 and exiting at 4500 gives
        // 3500.
        val stayDuration = System.currentTimeMillis() - _enterTime
        _isActive = false

        // 更新导航跟踪器
        if (updateNavigationTracker) {
            // PageNavigationTracker pops only if this page is its current page, so with an
            // explicit source the exit usually changes nothing there.
            PageNavigationTracker.onPageExit(pageName)
        }

        // The unqualified call resolves to the private member below, which forwards to
        // AnalyticsManager.
        trackPageStayDuration(stayDuration, exitType)
    }

    /**
     * 发送页面停留时间事件
     */
    private fun trackPageStayDuration(duration: Long, exitType: String?) {
        // The stay event carries the source and exit type but not the entry type.
        AnalyticsManager.trackPageStayDuration(
            pageName,
            duration,
            _sourceEntrance,
            exitType,
            getAllParams()
        )
    }

    /**
     * 添加或更新动态参数
     */
    fun addDynamicParam(key: String, value: String) {
        // This method only takes String values, while addDynamicParams accepts any value type.
        _dynamicParams[key] = value
    }

    /**
     * 批量添加或更新动态参数
     */
    fun addDynamicParams(params: Map<String, Any>) {
        _dynamicParams.putAll(params)
    }

    /**
     * 移除动态参数
     */
    fun removeDynamicParam(key: String) {
        _dynamicParams.remove(key)
    }

    /**
     * 清空所有动态参数
     */
    fun clearDynamicParams() {
        _dynamicParams.clear()
    }

    /**
     * 重置跟踪器状态
     */
    fun reset() {
        // Reset sends no stay event and does not touch PageNavigationTracker. Static parameters
        // are kept.
        _isActive = false
        _enterTime = 0L
        _sourceEntrance = null
        _entryType = null
        _dynamicParams.clear()
    }
}
