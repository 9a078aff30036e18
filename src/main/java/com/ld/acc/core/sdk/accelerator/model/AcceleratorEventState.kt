/*
 * Holds a UI snapshot of accelerator events: the newest event plus a recent list, with helpers
 * that test, count and filter only that list, never latestEvent.
 */
package com.ld.acc.core.sdk.accelerator.model

/**
 * 游戏加速事件状态（用于UI显示）
 */
data class AcceleratorEventState(
    /**
     * 最新的加速事件
     */
    val latestEvent: AcceleratorEventInfo? = null,

    /**
     * 最近的加速事件列表
     */
    val recentEvents: List<AcceleratorEventInfo> = emptyList()
) {
    /**
     * This class does not trim recentEvents to this limit itself.
     */
    companion object {
        /**
         * 最大保留事件数
         */
        const val MAX_RECENT_EVENTS = 20
    }

    /**
     * 是否有错误事件
     */
    fun hasErrors(): Boolean = recentEvents.any { it.isError }

    /**
     * 是否有危急错误
     */
    fun hasCriticalErrors(): Boolean = recentEvents.any { it.isCritical }

    /**
     * 错误事件数量
     */
    val errorCount: Int
        get() = recentEvents.count { it.isError }

    /**
     * 按严重程度过滤事件
     */
    fun getEventsBySeverity(severity: AcceleratorEventSeverity): List<AcceleratorEventInfo> {
        // Keeps the list's order and returns an empty list when nothing matches.
        return recentEvents.filter { it.severity == severity }
    }

    /**
     * 按类型过滤事件
     */
    fun getEventsByType(type: AcceleratorEventType): List<AcceleratorEventInfo> {
        // Matches by enum identity and keeps the list's order.
        return recentEvents.filter { it.type == type }
    }
}
