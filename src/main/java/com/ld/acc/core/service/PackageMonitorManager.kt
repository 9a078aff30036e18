/*
 * Keeps one app-wide registration of a package-change broadcast receiver and turns install,
 * uninstall and update notices into events on a shared flow plus background rescans of the local
 * game list. startMonitoring and stopMonitoring toggle the receiver, and a registered flag makes
 * repeated calls do nothing. Each handle method emits a PackageChangeEvent (except the self-update
 * one), then starts a normal and a forced rescan in GlobalScope without waiting for them.
 * getInstalledGames reads the cache first and scans only when the cache is empty.
 */
package com.ld.acc.core.service

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.domain.usecase.GetCachedLocalGamesUseCase
import com.ld.acc.core.domain.usecase.ScanAndCacheLocalGamesUseCase
import com.ld.acc.core.util.LogUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 包监听管理器
 * 
 * 统一管理 PackageChangeReceiver 的注册和取消注册，
 * 并提供应用变化事件的分发机制。
 */
@Singleton
class PackageMonitorManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val scanAndCacheLocalGamesUseCase: ScanAndCacheLocalGamesUseCase,
    private val getCachedLocalGamesUseCase: GetCachedLocalGamesUseCase
) {
    // 动态广播接收器 - 延迟初始化
    val packageChangeReceiver: PackageChangeReceiver by lazy {
        // The receiver is held as a single lazy instance because registerReceiver and
        // unregisterReceiver must be given the same object.
        PackageChangeReceiver()
    }
    
    // 广播接收器是否已注册
    private var isReceiverRegistered = false
    
    // 后台扫描异常处理
    private val scanExceptionHandler = CoroutineExceptionHandler { _, e ->
        LogUtils.e(TAG, "后台刷新游戏列表失败", e)
    }
    
    // 应用变化事件流
    private val _packageChangeFlow = MutableSharedFlow<PackageChangeEvent>()
    /**
     * With default settings the flow has no replay and no buffer, so emit suspends until every
     * current collector takes the event, and events emitted while nobody collects are dropped.
     */
    val packageChangeFlow: SharedFlow<PackageChangeEvent> = _packageChangeFlow.asSharedFlow()
    
    /**
     * 应用变化事件数据类
     */
    data class PackageChangeEvent(
        val action: Action,
        val packageName: String
    ) {
        // ADDED, REMOVED and REPLACED map one-to-one to handlePackageAdded, handlePackageRemoved
        // and handlePackageReplaced.
        enum class Action {
            ADDED, REMOVED, REPLACED
        }
    }
    
    /**
     * 注册动态广播接收器
     */
    private fun registerDynamicReceiver() {
        // The flag becomes true only after registerReceiver returns, so after a failed
        // registration a later startMonitoring call tries again.
        if (isReceiverRegistered) {
            LogUtils.w(TAG, "动态广播已注册，跳过重复注册")
            return
        }
        
        try {
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(Intent.ACTION_MY_PACKAGE_REPLACED)
                // Package broadcasts carry a package: URI as their data, and a filter that
                // declares no data scheme would not match them.
                addDataScheme("package")
            }
            // If this throws, the catch below only logs, and the flag stays false.
            context.registerReceiver(packageChangeReceiver, intentFilter)
            isReceiverRegistered = true
            LogUtils.i(TAG, "动态广播接收器注册成功（复用 PackageChangeReceiver）")
        } catch (e: Exception) {
            LogUtils.e(TAG, "注册动态广播接收器失败", e)
        }
    }
    
    /**
     * 取消注册动态广播接收器
     */
    private fun unregisterDynamicReceiver() {
        if (!isReceiverRegistered) {
            return
        }
        
        try {
            context.unregisterReceiver(packageChangeReceiver)
            // The flag is cleared only on success; if unregistering throws, the manager still
            // counts the receiver as registered.
            isReceiverRegistered = false
            LogUtils.i(TAG, "动态广播接收器取消注册成功")
        } catch (e: Exception) {
            LogUtils.e(TAG, "取消注册动态广播接收器失败", e)
        }
    }
    
    /**
     * 获取已安装的游戏列表
     */
    suspend fun getInstalledGames(): List<Game> {
        try {
            // 优先使用缓存数据
            val cachedGames = getCachedLocalGamesUseCase.execute()
            // An empty cache counts the same as no cache. On a device with zero games, every call
            // falls through to a full scan.
            if (cachedGames.isNotEmpty()) {
                LogUtils.d(TAG, "返回缓存的游戏列表，共 ${cachedGames.size} 个")
                return cachedGames
            }
            
            // 如果没有缓存，执行一次扫描
            val games = scanAndCacheLocalGamesUseCase.execute()
            LogUtils.d(TAG, "返回游戏列表，共 ${games.size} 个")
            return games
            
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取已安装游戏列表失败", e)
            // Any failure in either use case yields an empty list, which callers cannot tell apart
            // from having no games.
            return emptyList()
        }
    }
    
    /**
     * 处理应用安装事件
     */
    suspend fun handlePackageAdded(packageName: String) {
        LogUtils.i(TAG, "检测到应用安装: $packageName")
        
        try {
            // 发送安装事件
            _packageChangeFlow.emit(PackageChangeEvent(PackageChangeEvent.Action.ADDED, packageName))
            
            // 异步触发游戏列表刷新
            GlobalScope.launch(scanExceptionHandler) {
                // The two launches run at the same time with no order between them. Their failures
                // go to scanExceptionHandler and are logged, so the surrounding catch only sees
                // failures from emit or launch.
                scanAndCacheLocalGamesUseCase.execute()
            }
            
            // 立即强制刷新一次
            GlobalScope.launch(scanExceptionHandler) {
                scanAndCacheLocalGamesUseCase.execute(true)
            }
            
            // This is logged once the event is emitted and both scans are launched, usually before
            // either scan finishes.
            LogUtils.i(TAG, "应用安装事件处理完成: $packageName")
            
        } catch (e: Exception) {
            LogUtils.e(TAG, "处理应用安装事件失败: $packageName", e)
        }
    }
    
    /**
     * 处理应用卸载事件
     */
    suspend fun handlePackageRemoved(packageName: String, isFullyRemoved: Boolean) {
        LogUtils.i(TAG, "检测到应用卸载: $packageName")
        
        try {
            // 发送卸载事件
            _packageChangeFlow.emit(PackageChangeEvent(PackageChangeEvent.Action.REMOVED, packageName))
            
            // 异步触发游戏列表刷新
            GlobalScope.launch(scanExceptionHandler) {
                // The same emit-then-two-scans pattern as for installs, only with the REMOVED
                // action.
                scanAndCacheLocalGamesUseCase.execute()
            }
            
            // 立即强制刷新一次
            GlobalScope.launch(scanExceptionHandler) {
                scanAndCacheLocalGamesUseCase.execute(true)
            }
            
            LogUtils.i(TAG, "应用卸载事件处理完成: $packageName")
            
        } catch (e: Exception) {
            LogUtils.e(TAG, "处理应用卸载事件失败: $packageName", e)
        }
    }
    
    /**
     * 处理应用更新事件
     */
    suspend fun handlePackageReplaced(packageName: String) {
        LogUtils.i(TAG, "检测到应用更新: $packageName")
        
        try {
            // 发送更新事件
            _packageChangeFlow.emit(PackageChangeEvent(PackageChangeEvent.Action.REPLACED, packageName))
            
            // 异步触发游戏列表刷新
            GlobalScope.launch(scanExceptionHandler) {
                // Again a normal rescan and an execute(true) rescan, launched concurrently and not
                // awaited.
                scanAndCacheLocalGamesUseCase.execute()
            }
            
            // 立即强制刷新一次
            GlobalScope.launch(scanExceptionHandler) {
                scanAndCacheLocalGamesUseCase.execute(true)
            }
            
            LogUtils.i(TAG, "应用更新事件处理完成: $packageName")
            
        } catch (e: Exception) {
            LogUtils.e(TAG, "处理应用更新事件失败: $packageName", e)
        }
    }
    
    /**
     * 处理自身应用被替换（更新）事件。
     *
     * 不发射 Flow 事件，只触发一次普通刷新和一次强制刷新。
     */
    suspend fun handleSelfPackageReplaced() {
        // No event is emitted, so collectors of packageChangeFlow see nothing when this app itself
        // is updated.
        LogUtils.i(TAG, "自身应用更新，触发游戏列表刷新")
        try {
            // 触发普通刷新
            GlobalScope.launch(scanExceptionHandler) {
                scanAndCacheLocalGamesUseCase.execute()
            }
            // 立即强制刷新
            GlobalScope.launch(scanExceptionHandler) {
                scanAndCacheLocalGamesUseCase.execute(true)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "处理自身应用更新事件失败", e)
        }
    }
    
    /**
     * 手动刷新游戏列表
     */
    suspend fun refreshGameList() {
        LogUtils.i(TAG, "手动刷新游戏列表")
        
        try {
            // Unlike the event handlers, this awaits a single non-forced scan inside the caller's
            // coroutine, and its failures are caught right here.
            scanAndCacheLocalGamesUseCase.execute()
        } catch (e: Exception) {
            LogUtils.e(TAG, "手动刷新游戏列表失败", e)
        }
    }
    
    /**
     * 开始监听包变化
     */
    fun startMonitoring() {
        LogUtils.d(TAG, "启动包监听")
        // Safe to call repeatedly: a second call only logs a warning.
        registerDynamicReceiver()
    }
    
    /**
     * 停止监听包变化
     */
    fun stopMonitoring() {
        LogUtils.d(TAG, "停止包监听")
        // Does nothing if the receiver is not registered.
        unregisterDynamicReceiver()
    }
    
    companion object {
        private const val TAG = "PackageMonitorManager"
    }
}
