/*
 * Turns package broadcast Intents into PackageEventInfo values, filters them against a fixed set
 * of actions, logs them and runs a caller-supplied suspend handler in a coroutine. The intended
 * flow is parsePackageEvent first, where null means the broadcast is dropped, then
 * shouldHandleEvent, then logPackageEvent and handlePackageEventSafely. The object holds no state
 * beyond its log tag, so its methods can be called in any order from any thread.
 */
package com.ld.acc.core.service

import android.content.Intent

import com.ld.acc.core.util.LogUtils

import kotlinx.coroutines.launch

/**
 * 应用包事件处理服务
 *
 * 统一处理应用的安装、卸载、更新等包事件
 */
object PackageEventHandler {

    private const val TAG = "PackageEventHandler"

    /**
     * 包事件信息
     */
    data class PackageEventInfo(
        val action: String,
        val packageName: String,
        val isReplacing: Boolean = false,
        val isFullyRemoved: Boolean = false
    )


    /**
     * 安全地处理包事件，添加异常保护和日志记录
     * 
     * @param scope 执行处理逻辑的协程作用域
     * @param eventInfo 包事件信息
     * @param handler 具体的包事件处理逻辑
     */
    fun handlePackageEventSafely(
        scope: kotlinx.coroutines.CoroutineScope,
        eventInfo: PackageEventInfo,
        handler: suspend (PackageEventInfo) -> Unit
    ) {
        /**
         * launch returns at once and the handler runs later, so the caller gets neither a result
         * nor the failure.
         */
        scope.launch {
            try {
                // 执行处理逻辑
                handler(eventInfo)
            } catch (e: Exception) {
                // A failing handler is only logged with the action and package name; the exception
                // does not reach the scope.
                LogUtils.e(TAG, "处理包事件失败: ${eventInfo.action}, 包名: ${eventInfo.packageName}", e)
            }
        }
    }


    /**
     * 记录包事件日志
     *
     * @param eventInfo 包事件信息
     * @param source 事件来源标识
     */
    fun logPackageEvent(eventInfo: PackageEventInfo, source: String) {
        when (eventInfo.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                // An ADDED or REMOVED broadcast with isReplacing true is one step of an update, so
                // it is not logged here; the REPLACED broadcast records the update instead.
                if (!eventInfo.isReplacing) {
                    LogUtils.i(TAG, "[$source] 应用安装: ${eventInfo.packageName}")
                }
            }

            Intent.ACTION_PACKAGE_REMOVED -> {
                if (!eventInfo.isReplacing) {
                    LogUtils.i(TAG, "[$source] 应用卸载: ${eventInfo.packageName}")
                }
            }

            Intent.ACTION_PACKAGE_REPLACED -> {
                LogUtils.i(TAG, "[$source] 应用替换/更新: ${eventInfo.packageName}")
            }

            Intent.ACTION_PACKAGE_FULLY_REMOVED -> {
                LogUtils.i(TAG, "[$source] 应用完全卸载: ${eventInfo.packageName}")
            }

            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                LogUtils.i(TAG, "[$source] 自身应用替换/更新: ${eventInfo.packageName}")
            }

            Intent.ACTION_PACKAGE_CHANGED -> {
                LogUtils.i(TAG, "[$source] 应用变化: ${eventInfo.packageName}")
            }

            else -> {
                // Actions not listed above are logged at debug level rather than info.
                LogUtils.d(TAG, "[$source] 其他事件: ${eventInfo.action}, 包名: ${eventInfo.packageName}")
            }
        }
    }

    /**
     * 解析广播Intent为包事件信息
     *
     * @param intent 广播Intent
     * @return 包事件信息，解析失败返回null
     */
    fun parsePackageEvent(intent: Intent): PackageEventInfo? {
        val action = intent.action
        if (action.isNullOrBlank()) {
            LogUtils.w(TAG, "广播action为空，忽略处理")
            return null
        }

        // Package broadcasts carry a data URI of the form package:<name>, so schemeSpecificPart
        // gives the bare name; the Intent's explicit package is used only when there is no data
        // URI.
        val packageName = intent.data?.schemeSpecificPart ?: intent.`package`
        if (packageName.isNullOrBlank()) {
            LogUtils.w(TAG, "包名为空，忽略广播: $action")
            return null
        }

        val isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
        // isFullyRemoved comes only from the action, not from any extra.
        val isFullyRemoved = action == Intent.ACTION_PACKAGE_FULLY_REMOVED

        LogUtils.d(TAG, "解析包事件: $action, 包名: $packageName, 替换: $isReplacing")

        return PackageEventInfo(
            action = action,
            packageName = packageName,
            isReplacing = isReplacing,
            isFullyRemoved = isFullyRemoved
        )
    }

    /**
     * 检查是否应该处理该包事件
     *
     * @param eventInfo 包事件信息
     * @return 是否应该处理
     */
    fun shouldHandleEvent(eventInfo: PackageEventInfo): Boolean {
        // 只处理我们关心的事件类型
        val validActions = setOf(
            Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_REMOVED,
            Intent.ACTION_PACKAGE_REPLACED,
            Intent.ACTION_PACKAGE_FULLY_REMOVED,
            Intent.ACTION_MY_PACKAGE_REPLACED
        )

        // ACTION_PACKAGE_CHANGED is logged by logPackageEvent but is not in this set, so it is
        // rejected here.
        if (!validActions.contains(eventInfo.action)) {
            LogUtils.w(TAG, "未处理的广播类型: ${eventInfo.action}")
            return false
        }

        return true
    }
}
