/*
 * Receives package install, removal and update broadcasts and passes each one to
 * PackageMonitorManager. onReceive labels the broadcast source, has PackageEventHandler parse,
 * filter and log the intent, then hands the event to handlePackageEvent through the receiver's
 * IO-dispatched scope. handlePackageEvent maps each action to a manager call.
 */
package com.ld.acc.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ld.acc.core.util.LogUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 应用包变更广播接收器
 * 监听应用的安装、卸载和替换事件
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class PackageChangeReceiver : Hilt_PackageChangeReceiver() {

    companion object {
        private const val TAG = "PackageChangeReceiver"
        const val SOURCE_STATIC = "静态广播"
        const val SOURCE_DYNAMIC = "动态广播"
    }

    @Inject
    lateinit var packageMonitorManager: PackageMonitorManager

    // 使用独立的IO协程作用域
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first: Hilt's generated base class injects packageMonitorManager here, and a
        // later lateinit read would throw without it.
        super.onReceive(context, intent)
        // 判断广播来源：静态广播或动态广播
        val source = determineSource(intent)
        
        LogUtils.d(TAG, "收到${source}广播: ${intent.action}")

        // 统一使用PackageEventHandler进行事件解析和处理
        val eventInfo = PackageEventHandler.parsePackageEvent(intent) ?: return
        
        // 验证是否应该处理该事件
        if (!PackageEventHandler.shouldHandleEvent(eventInfo)) {
            return
        }
        
        // 记录事件日志（包含来源信息）
        PackageEventHandler.logPackageEvent(eventInfo, source)
        
        // 安全处理事件
        PackageEventHandler.handlePackageEventSafely(scope, eventInfo) {
            // handlePackageEvent is a suspend function, so handlePackageEventSafely has to invoke
            // this lambda inside a coroutine.
            handlePackageEvent(it)
        }
    }
    
    /**
     * 判断广播来源
     * 安装和卸载事件视为动态广播，其余视为静态广播
     */
    private fun determineSource(intent: Intent): String {
        // The label is only passed to logPackageEvent, so an unknown action falling to
        // SOURCE_STATIC changes nothing but the log text.
        return when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_REMOVED -> SOURCE_DYNAMIC
            Intent.ACTION_PACKAGE_REPLACED,
            Intent.ACTION_PACKAGE_FULLY_REMOVED,
            Intent.ACTION_MY_PACKAGE_REPLACED -> SOURCE_STATIC
            else -> SOURCE_STATIC
        }
    }
    
    /**
     * 处理包变更事件
     */
    private suspend fun handlePackageEvent(eventInfo: PackageEventHandler.PackageEventInfo) {
        // Any other action ends without a call.
        when (eventInfo.action) {
            Intent.ACTION_PACKAGE_REPLACED -> {
                // 应用更新完成事件
                packageMonitorManager.handlePackageReplaced(eventInfo.packageName)
            }
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                // 应用自己的更新事件
                packageMonitorManager.handleSelfPackageReplaced()
            }
            Intent.ACTION_PACKAGE_REMOVED -> {
                // 只处理真正的应用卸载，忽略更新过程中的移除
                if (!eventInfo.isReplacing) {
                    packageMonitorManager.handlePackageRemoved(eventInfo.packageName, false)
                }
            }
            Intent.ACTION_PACKAGE_ADDED -> {
                // 只处理新安装，忽略更新过程中的添加
                if (!eventInfo.isReplacing) {
                    packageMonitorManager.handlePackageAdded(eventInfo.packageName)
                }
            }
            Intent.ACTION_PACKAGE_FULLY_REMOVED -> {
                // 应用完全卸载事件
                packageMonitorManager.handlePackageRemoved(eventInfo.packageName, true)
            }
        }
    }
}
