/*
 * Answers installed-game queries by delegating to PackageMonitorManager, which holds the game
 * list. Each query reads that manager's list, optionally after asking it to rebuild. The
 * package-name lookups call getInstalledGames without an argument, so they use the interface's
 * default. Almost every member catches exceptions, logs them and returns a neutral value (empty
 * list, false or null), so callers cannot tell a failure from an empty result. Starting and
 * stopping monitoring and the change flow pass straight through to the manager, while isGameApp
 * asks AppScanUtils directly.
 */
package com.ld.acc.core.data.repository.impl

import android.content.Context
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.repository.LocalInstalledGamesRepository
import com.ld.acc.core.service.PackageMonitorManager
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.core.util.LogUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.SharedFlow

/**
 * 本地已安装游戏仓库实现类
 *
 * 负责从本地设备获取已安装的游戏列表
 */
@Singleton
class LocalInstalledGamesRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val packageMonitorManager: PackageMonitorManager
) : LocalInstalledGamesRepository {

    companion object {
        private const val TAG = "LocalInstalledGamesRepository"
    }

    /**
     * 获取已安装的游戏列表
     *
     * 此方法通过PackageMonitorManager获取已安装的游戏列表
     */
    override suspend fun getInstalledGames(forceRefresh: Boolean): List<Game> {
        // The manager's list is rebuilt before reading only when forceRefresh is true; otherwise
        // its current list is returned as is.
        return try {
            if (forceRefresh) {
                LogUtils.d(TAG, "强制刷新游戏列表")
                packageMonitorManager.refreshGameList()
            }
            val games = packageMonitorManager.getInstalledGames()
            LogUtils.d(TAG, "获取已安装游戏，共 ${games.size} 个")
            games
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取已安装游戏失败", e)
            emptyList()
        }
    }

    /**
     * 检查游戏是否已安装
     *
     * @param packageName 游戏包名
     * @return 是否已安装
     */
    override suspend fun isGameInstalled(packageName: String): Boolean {
        return try {
            // Checks membership with a linear scan over the whole list on every call; nothing is
            // cached here between calls.
            val games = getInstalledGames()
            val isInstalled = games.any { it.packageId == packageName }
            LogUtils.d(TAG, "检查游戏是否已安装: $packageName -> $isInstalled")
            isInstalled
        } catch (e: Exception) {
            LogUtils.e(TAG, "检查游戏安装状态失败: $packageName", e)
            false
        }
    }

    /**
     * 根据包名获取游戏信息
     *
     * @param packageName 游戏包名
     * @return 游戏信息，如果未找到则返回null
     */
    override suspend fun getGameByPackageName(packageName: String): Game? {
        return try {
            val games = getInstalledGames()
            // Returns the first game whose packageId matches, or null if none does; if ids are
            // duplicated, the earlier entry wins.
            val game = games.find { it.packageId == packageName }
            LogUtils.d(TAG, "根据包名查找游戏: $packageName -> ${game?.gameName}")
            game
        } catch (e: Exception) {
            LogUtils.e(TAG, "根据包名查找游戏失败: $packageName", e)
            null
        }
    }

    /**
     * 刷新游戏列表
     *
     * @return 刷新是否成功
     */
    override suspend fun refreshGameList(): Boolean {
        // Reports true whenever the manager's refresh returns without throwing; it does not tell
        // whether the list changed.
        return try {
            LogUtils.i(TAG, "手动刷新游戏列表")
            packageMonitorManager.refreshGameList()
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "刷新游戏列表失败", e)
            false
        }
    }

    /**
     * 启动包监听
     */
    override fun startPackageMonitoring() {
        // Failures are only logged, so callers get no signal that monitoring did not start.
        try {
            LogUtils.i(TAG, "启动包监听")
            packageMonitorManager.startMonitoring()
            LogUtils.i(TAG, "包监听启动完成")
        } catch (e: Exception) {
            LogUtils.e(TAG, "启动包监听失败", e)
        }
    }

    /**
     * 停止包监听
     */
    override fun stopPackageMonitoring() {
        try {
            LogUtils.i(TAG, "停止包监听")
            packageMonitorManager.stopMonitoring()
            LogUtils.i(TAG, "包监听停止完成")
        } catch (e: Exception) {
            LogUtils.e(TAG, "停止包监听失败", e)
        }
    }

    /**
     * 获取游戏列表变更流
     *
     * @return 包变更事件流
     */
    override val gameListChangedFlow: SharedFlow<PackageMonitorManager.PackageChangeEvent> get() =
        packageMonitorManager.packageChangeFlow

    /**
     * 检查应用是否为游戏应用
     */
    override fun isGameApp(packageName: String): Boolean {
        return try {
            // 检查是否为系统应用
            val appInfo = AppScanUtils.getAppInfo(context, packageName)
            // A package counts as a game app whenever AppScanUtils finds it and it is not a system
            // app; an unknown package gives false.
            appInfo != null && !appInfo.isSystemApp
        } catch (e: Exception) {
            LogUtils.e(TAG, "检查应用类型失败: $packageName", e)
            false
        }
    }
}
