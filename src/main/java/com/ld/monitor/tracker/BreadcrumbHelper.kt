package com.ld.monitor.tracker

import io.sentry.Breadcrumb
import io.sentry.Sentry

/**
 * Breadcrumb 辅助工具
 * 用于记录用户关键操作路径
 */
object BreadcrumbHelper {

    /**
     * 添加自定义 Breadcrumb
     * @param message 操作描述
     * @param category 分类
     * @param data 附加数据
     */
    private fun addBreadcrumb(message: String, category: String, data: Map<String, Any>) {
        // The message goes into message, and the category is written into both category and type.
        val breadcrumb = Breadcrumb().apply {
            this.message = message
            this.category = category
            this.type = category
        }

        // 添加额外数据
        data.forEach { (key, value) ->
            breadcrumb.setData(key, value.toString())
        }

        // Each call records one breadcrumb. Keys in data are not checked for duplicates against
        // anything else.
        Sentry.addBreadcrumb(breadcrumb)
    }

    /**
     * 记录用户操作
     * @param message 操作描述（如"点击登录按钮"、"点开头像"）
     * @param data 操作相关数据
     */
    fun userAction(message: String, data: Map<String, Any> = emptyMap()) {
        // Every public method below uses a fixed category string: "user", "navigation", "http",
        // "query" or "error".
        addBreadcrumb(message, "user", data)
    }

    /**
     * 记录导航事件
     * @param message 导航描述
     * @param data 导航相关数据
     */
    fun navigation(message: String, data: Map<String, Any> = emptyMap()) {
        addBreadcrumb(message, "navigation", data)
    }

    /**
     * 记录 HTTP 请求
     * @param message 请求描述
     * @param data 请求相关数据
     */
    fun http(message: String, data: Map<String, Any> = emptyMap()) {
        addBreadcrumb(message, "http", data)
    }

    /**
     * 记录数据查询
     * @param message 查询描述
     * @param data 查询相关数据
     */
    fun query(message: String, data: Map<String, Any> = emptyMap()) {
        addBreadcrumb(message, "query", data)
    }

    /**
     * 记录错误事件
     * @param message 错误描述
     * @param data 错误相关数据
     */
    fun error(message: String, data: Map<String, Any> = emptyMap()) {
        addBreadcrumb(message, "error", data)
    }

    // ========== 具体业务场景 ==========

    /**
     * 应用启动
     */
    fun trackAppLaunch() {
        // This is built by hand so launch_time is passed as a Long. It is not converted to a
        // string the way addBreadcrumb converts its values.
        val breadcrumb = Breadcrumb().apply {
            this.message = "应用启动"
            this.category = "navigation"
            this.type = "navigation"
            setData("launch_time", System.currentTimeMillis())
        }
        Sentry.addBreadcrumb(breadcrumb)
    }

    /**
     * 自动登录开始
     */
    fun trackAutoLogin() {
        addBreadcrumb(
            message = "自动登录开始",
            category = "user",
            data = emptyMap()
        )
    }

    /**
     * 用户点击登录按钮
     * @param method 登录方式
     */
    fun trackLogin(method: String) {
        // The method appears both in the text and in the data. For example, "phone" gives
        // "点击phone登录按钮" with method=phone.
        addBreadcrumb(
            message = "点击${method}登录按钮",
            category = "user",
            data = mapOf("method" to method)
        )
    }

    /**
     * 用户点击进房按钮
     * @param roomId 房间 ID
     */
    fun trackRoomEnter(roomId: String) {
        addBreadcrumb(
            message = "点击进房按钮",
            category = "user",
            data = mapOf("room_id" to roomId)
        )
    }

    /**
     * 房间页面初始化完成
     * @param roomId 房间 ID
     * @param duration 耗时（毫秒）
     */
    fun trackRoomReady(roomId: String, duration: Long) {
        // The duration comes from the caller and is not measured here. Both values are passed
        // unconverted.
        val breadcrumb = Breadcrumb().apply {
            this.message = "房间页面初始化完成"
            this.category = "navigation"
            this.type = "navigation"
            setData("room_id", roomId)
            setData("duration_ms", duration)
        }
        Sentry.addBreadcrumb(breadcrumb)
    }
}
