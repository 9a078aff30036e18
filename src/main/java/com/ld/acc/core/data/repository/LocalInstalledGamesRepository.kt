package com.ld.acc.core.data.repository

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.service.PackageMonitorManager
import kotlinx.coroutines.flow.SharedFlow

/**
 * 本地游戏列表仓库接口
 * 负责管理和提供本地安装的游戏列表数据
 */
interface LocalInstalledGamesRepository {

    /**
     * 获取本地安装的游戏列表
     * 优先从内存缓存获取，如果缓存为空或强制刷新，则重新查询
     * 对于Android 11+设备需要QUERY_ALL_PACKAGES权限
     *
     * @param forceRefresh 是否强制刷新数据
     * @return 游戏列表，查询失败或无权限时返回空列表
     */
    suspend fun getInstalledGames(forceRefresh: Boolean = false): List<Game>

    /**
     * 检查指定包名的游戏是否已安装
     *
     * @param packageName 应用包名
     * @return true表示已安装，false表示未安装
     */
    suspend fun isGameInstalled(packageName: String): Boolean

    /**
     * 根据包名获取游戏信息
     *
     * @param packageName 应用包名
     * @return 游戏对象，未找到时返回null
     */
    suspend fun getGameByPackageName(packageName: String): Game?

    /**
     * 刷新游戏列表
     * 强制重新检查已安装的游戏并更新缓存
     *
     * @return true表示刷新成功，false表示刷新失败
     */
    suspend fun refreshGameList(): Boolean

    /**
     * 检查指定包名是否为游戏应用
     * 通过分析应用的权限和分类信息来判断，白名单中的游戏强制归类
     *
     * @param packageName 应用包名
     * @return true表示是游戏应用，false表示不是游戏应用
     */
    fun isGameApp(packageName: String): Boolean

    /**
     * 开始应用安装监听
     * 启动广播接收器监听应用安装和卸载事件
     * 需要权限：无需特殊权限
     * 兼容性：所有Android版本
     */
    fun startPackageMonitoring()

    /**
     * 停止应用安装监听
     * 停止广播接收器监听应用安装和卸载事件
     * 需要权限：无需特殊权限
     * 兼容性：所有Android版本
     */
    fun stopPackageMonitoring()

    /**
     * 游戏列表变化事件流
     * 当检测到游戏安装或卸载时发射事件，供其他组件监听
     * 需要权限：无需特殊权限
     * 兼容性：所有Android版本
     */
    val gameListChangedFlow: SharedFlow<PackageMonitorManager.PackageChangeEvent>

}
