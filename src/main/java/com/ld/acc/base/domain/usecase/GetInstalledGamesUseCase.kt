/*
 * Wraps the local installed-games repository so callers get a fallback value instead of an
 * exception. Each query catches any Exception, logs it with the package name where there is one,
 * and returns null, an empty list or false. Package-change events come straight from the
 * repository's shared flow. Starting and stopping monitoring are passed to the repository, and a
 * failure there is logged and never rethrown. The class is a singleton, so every injection point
 * shares one repository instance.
 */
package com.ld.acc.base.domain.usecase

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.repository.LocalInstalledGamesRepository
import com.ld.acc.core.service.PackageMonitorManager
import com.ld.acc.core.util.LogUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.SharedFlow

/**
 * 获取已安装游戏用例
 * 提供获取和管理已安装游戏的业务逻辑
 *
 * @param localInstalledGamesRepository 本地已安装游戏仓库
 */
@Singleton
class GetInstalledGamesUseCase @Inject constructor(
    private val localInstalledGamesRepository: LocalInstalledGamesRepository
) {

    companion object {
        private const val TAG = "GetInstalledGamesUseCase"
    }

    /**
     * 根据包名获取游戏信息
     * @param packageName 游戏包名
     * @return Game? 游戏信息，获取失败时返回null
     */
    suspend fun getGameByPackageName(packageName: String): Game? {
        return try {
            // A null result can mean either that the repository found no game or that the lookup
            // threw, and callers cannot tell which.
            localInstalledGamesRepository.getGameByPackageName(packageName)
        } catch (e: Exception) {
            LogUtils.e(TAG, "根据包名获取游戏信息失败: $packageName", e)
            null
        }
    }

    /**
     * 获取已安装游戏列表
     * @param forceRefresh 是否强制刷新
     * @return List<Game> 已安装游戏列表
     */
    suspend fun getInstalledGames(forceRefresh: Boolean = false): List<Game> {
        return try {
            localInstalledGamesRepository.getInstalledGames(forceRefresh)
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取已安装游戏列表失败", e)
            // Failure looks the same as having no games installed, so callers cannot tell an error
            // from an empty device.
            emptyList()
        }
    }

    /**
     * 检查应用是否为游戏
     * @param packageName 应用包名
     * @return Boolean 是否为游戏
     */
    fun isGameApp(packageName: String): Boolean {
        // This method is not suspend, so the repository check runs synchronously on the caller's
        // thread.
        return try {
            localInstalledGamesRepository.isGameApp(packageName)
        } catch (e: Exception) {
            LogUtils.e(TAG, "检查应用游戏类型失败: $packageName", e)
            false
        }
    }

    /**
     * 检查游戏是否已安装
     * @param packageName 游戏包名
     * @return Boolean 是否已安装
     */
    suspend fun isGameInstalled(packageName: String): Boolean {
        return try {
            localInstalledGamesRepository.isGameInstalled(packageName)
        } catch (e: Exception) {
            LogUtils.e(TAG, "检查游戏安装状态失败: $packageName", e)
            false
        }
    }

    /**
     * 监听游戏列表变化
     * @return SharedFlow<PackageChangeEvent> 包变化事件流
     */
    fun observeGameListChanges(): SharedFlow<PackageMonitorManager.PackageChangeEvent> {
        // The flow is returned as is, without a try/catch, so nothing here guards errors raised
        // inside the stream.
        return localInstalledGamesRepository.gameListChangedFlow
    }

    /**
     * 刷新游戏列表
     * @return Boolean 刷新是否成功
     */
    suspend fun refreshGameList(): Boolean {
        return try {
            LogUtils.i(TAG, "手动刷新游戏列表")
            // A false from the repository and a thrown exception both end as false; only the log
            // line differs.
            val result = localInstalledGamesRepository.refreshGameList()
            LogUtils.i(TAG, "刷新游戏列表${if (result) "成功" else "失败"}")
            result
        } catch (e: Exception) {
            LogUtils.e(TAG, "刷新游戏列表失败", e)
            false
        }
    }

    /**
     * 开始监听包变化事件
     */
    fun startPackageMonitoring() {
        try {
            LogUtils.i(TAG, "启动包监听")
            // The caller gets no signal if this fails, because the catch below only logs.
            localInstalledGamesRepository.startPackageMonitoring()
            LogUtils.i(TAG, "包监听启动完成")
        } catch (e: Exception) {
            LogUtils.e(TAG, "启动包监听失败", e)
        }
    }

    /**
     * 停止监听包变化事件
     */
    fun stopPackageMonitoring() {
        try {
            LogUtils.i(TAG, "停止包监听")
            localInstalledGamesRepository.stopPackageMonitoring()
            LogUtils.i(TAG, "包监听停止完成")
        } catch (e: Exception) {
            LogUtils.e(TAG, "停止包监听失败", e)
        }
    }
}
