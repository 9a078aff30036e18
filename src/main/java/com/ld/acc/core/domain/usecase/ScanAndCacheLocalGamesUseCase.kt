/*
 * Scans app package names on the device or in the virtual app space, asks the account repository
 * which of them are supported games, and returns the game order manager's sorted cached list. The
 * execute method runs a fixed pipeline. It builds a virtual scan context for virtual games only,
 * scans packages and fetches remote game info. It then queues download tasks for local games that
 * have a new version and writes the cache only when the network is connected. Last, it reads the
 * sorted list back and, for virtual games, filters it by mode. The virtual scan context is built
 * once and shared by the package scan and the fallback merge.
 */
package com.ld.acc.core.domain.usecase

import android.content.Context

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.toGame
import com.ld.acc.core.data.module.toGameList
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.domain.manager.GameOrderManager
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.core.util.LogUtils
import com.ld.ldownload.LDownloadManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

import me.kang.virtual.remote.InstalledAppInfo

class ScanAndCacheLocalGamesUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accountRepository: AccountRepository,
    private val gameOrderManager: GameOrderManager,
    private val networkStateManager: NetworkStateManager,
    private val settingsPreferencesUseCase: SettingsPreferencesUseCase
) {

    companion object {
        private const val TAG = "ScanAndCacheLocalGamesUseCase"
    }

    /**
     * 执行扫描和缓存操作
     * @param isVirtualApp 是否为虚拟游戏
     * @param specifiedPackages 额外追加扫描的包名列表，可为null
     * @param filterMode 虚拟游戏过滤模式
     * @return 处理后的游戏列表
     */
    suspend fun execute(
        isVirtualApp: Boolean = false,
        specifiedPackages: List<String>? = null,
        filterMode: VirtualGameFilterMode = VirtualGameFilterMode.ALL
    ): List<Game> {
        // Used only by the log message in the catch block.
        val gameType = if (isVirtualApp) "虚拟游戏" else "本地游戏"

        try {
            // 构建扫描上下文（仅虚拟游戏需要）
            val scanContext =
                if (isVirtualApp) buildVirtualScanContext() else null

            // 第一步：扫描应用包名
            val allPackages = scanPackages(isVirtualApp, scanContext, specifiedPackages)
            // Returns before the cache is read, so an empty scan yields an empty list even when
            // cached games exist.
            if (allPackages.isEmpty()) {
                return emptyList()
            }

            // 第二步：获取游戏信息
            val remoteGames = fetchGamesByPackages(allPackages, isVirtualApp)

            // 第三步：检查游戏更新（仅对本地游戏）
            if (!isVirtualApp) {
                // Only local games get update checks; virtual games skip this step.
                checkAndCreateUpdateTasks(remoteGames)
            }

            // 第四步：更新游戏列表缓存
            if (networkStateManager.isConnected()) {
                // 对虚拟游戏，把服务端未返回的本地已安装/可安装项也补全进缓存
                val gamesToCache =
                    if (isVirtualApp) {
                        // Adds locally known virtual apps that the server left out, when the
                        // settings allow it.
                        getVirtualGamesWithFallbacks(
                            remoteGames, allPackages, scanContext
                        )
                    } else remoteGames
                // When offline, nothing is written and step five returns whatever the manager
                // already holds. If the fetch failed, remoteGames is the cached sorted list, so
                // that list is written back.
                updateGameCache(gamesToCache, isVirtualApp)
            }

            // 第五步：获取最终的排序游戏列表，虚拟游戏在此按过滤模式筛选
            val sortedGames = getSortedGames(isVirtualApp)
            // Filtering applies only to virtual games; local games come back in cached order.
            return if (isVirtualApp) filterGamesByMode(sortedGames, filterMode) else sortedGames

        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine is not turned into an empty result.
            if (e is CancellationException) throw e
            LogUtils.e(TAG, "扫描并缓存${gameType}时发生异常", e)
            return emptyList()
        }
    }

    /**
     * 虚拟游戏的扫描上下文：已安装应用与可安装应用列表，供扫描与回补共用。
     */
    data class VirtualScanContext(
        val installedApps: List<InstalledAppInfo.AppManageInfo>,
        val canInstallApps: List<InstalledAppInfo.ToInstallAppInfo>
    )

    /**
     * 虚拟游戏的扫描上下文统一来自 VirtualAppManager。
     */
    private suspend fun buildVirtualScanContext(): VirtualScanContext {
        /**
         * A null from the manager becomes an empty list, so later steps can rely on a non-null
         * context.
         */
        val installedApps = VirtualAppManager.getAllInstallApps(context) ?: emptyList()
        return VirtualScanContext(
            installedApps = installedApps,
            canInstallApps = VirtualAppManager.queryCanInstallAppList()
        )
    }

    /**
     * 扫描应用包名
     * @param specifiedPackages 额外追加的包名列表，可为null
     * @return 包名列表
     */
    private suspend fun scanPackages(
        isVirtualApp: Boolean,
        scanContext: VirtualScanContext?,
        specifiedPackages: List<String>?
    ): List<String> {
        val installedPackages =
            if (isVirtualApp && scanContext != null) {
                try {
                    // Can-install packages come first, then installed ones, with no
                    // de-duplication: a package in both lists appears twice.
                    val allVirtualApps =
                        scanContext.canInstallApps.map { it.packageName } +
                                scanContext.installedApps.map { it.pkgName }
                    allVirtualApps
                } catch (e: Exception) {
                    LogUtils.e(TAG, "扫描虚拟游戏应用失败", e)
                    emptyList()
                }
            } else {
                try {
                    AppScanUtils.scanInstalledGamePackages(context)
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    LogUtils.e(TAG, "扫描本地游戏应用失败", e)
                    emptyList()
                }
            }

        // Specified packages are appended without de-duplication; scan ["a","b"] plus specified
        // ["b","c"] gives ["a","b","b","c"].
        return if (specifiedPackages != null) {
            installedPackages + specifiedPackages
        } else {
            installedPackages
        }
    }

    /**
     * 根据包名列表获取游戏信息
     * @param packages 包名列表
     * @param isVirtualApp 是否为虚拟游戏
     */
    private suspend fun fetchGamesByPackages(
        packages: List<String>,
        isVirtualApp: Boolean
    ): List<Game> {
        // Skips the network request for empty input.
        if (packages.isEmpty()) {
            return emptyList()
        }

        // 批量获取游戏信息
        val response = accountRepository.getPackageListSupport(packages, isVirtualApp)
        // BizError reports its own error code and UnknownError reports CODE_ERROR. Any other
        // non-success type falls through to the cache without a log or listener call.
        if (response !is ApiResponse.Success) {
            val gameType = if (isVirtualApp) "虚拟游戏" else "本地游戏"
            if (response is ApiResponse.BizError) {
                val errorMessage = response.getFormattedErrorMessage()
                LogUtils.e(TAG, "检查${gameType}加速支持失败: $errorMessage")
                ApiResponse.errorListener?.invoke(response.errorCode, errorMessage)
            } else if (response is ApiResponse.UnknownError) {
                val errorMessage = response.getFormattedErrorMessage()
                LogUtils.e(TAG, "检查${gameType}加速支持失败: $errorMessage")
                ApiResponse.errorListener?.invoke(ApiResponse.CODE_ERROR, errorMessage)
            }
            // 返回排序过的缓存列表
            return getSortedGames(isVirtualApp)
        }

        // A success with a null payload is treated as no supported games.
        return response.getOrNull() ?: emptyList()
    }

    /**
     * 检查并创建游戏更新任务
     */
    private suspend fun checkAndCreateUpdateTasks(games: List<Game>) {
        val needUpdateGames = games.filter { it.hasNewVersion() }

        for (game in needUpdateGames) {
            try {
                val task = LDownloadManager.getApkDownloadTask(game.packageId, game.downloadUrl)
                // Holds when no task exists (null) or the existing task is in its none state. A
                // task in any other state is left alone, so repeated scans do not recreate it.
                if (task?.isNone != false) {
                    LogUtils.d(
                        TAG,
                        "发现游戏 ${game.gameName}(${game.packageId}) 有更新: ${game.latestVersion}"
                    )

                    LDownloadManager.createApkDownloadTaskInitState(
                        url = game.downloadUrl,
                        packageName = game.packageId,
                        name = game.gameName,
                        avatar = game.icon,
                        versionName = game.latestVersion,
                        extra1 = game.id.toString()
                    )
                }
            } catch (e: Exception) {
                // A failure on one game is logged and the loop continues with the next.
                if (e is CancellationException) throw e
                LogUtils.e(TAG, "检查游戏 ${game.gameName} 更新时发生异常", e)
            }
        }
    }

    /**
     * 更新游戏列表缓存
     */
    private suspend fun updateGameCache(games: List<Game>, isVirtualApp: Boolean) {
        if (isVirtualApp) {
            // The package ids come from the same list in the same order, one per game.
            val pakcageIds = games.map { it.packageId }
            gameOrderManager.updateVirtualGameList(games, pakcageIds)
        } else {
            gameOrderManager.updateGameList(games)
        }
    }

    /**
     * Reads the current value of the manager's flow synchronously and converts it to Game objects.
     */
    private fun getSortedGames(isVirtualApp: Boolean): List<Game> {
        val cachedGames =
            if (isVirtualApp) {
                gameOrderManager.virtualSortedGamesFlow
            } else {
                gameOrderManager.sortedGamesFlow
            }.value
        return cachedGames.toGameList()
    }

    // ===== 过滤能力 =====
    /**
     * 把远端返回的游戏列表，与"本地已安装/可安装"合并，得到一份完整的候选列表。
     *
     * 仅在 `showAppSpaceClones=true` 且存在扫描上下文时生效，此时未出现在远端结果中的
     * 本地虚拟游戏也会被纳入。
     */
    private fun getVirtualGamesWithFallbacks(
        remoteGames: List<Game>,
        allPackages: List<String>,
        scanContext: VirtualScanContext?
    ): List<Game> {

        // Without a scan context, or unless showAppSpaceClones is exactly true, the server result
        // is used unchanged.
        if (scanContext == null
            || settingsPreferencesUseCase.appPropState.value.showAppSpaceClones != true
        ) return remoteGames

        val remoteIds = remoteGames.map { it.packageId }.toSet()
        // Keeps scan order and duplicates, so a package scanned twice can produce two fallback
        // games.
        val missingPackages = allPackages.filter { pkg -> pkg !in remoteIds }
        if (missingPackages.isEmpty()) return remoteGames

        // If a key repeats, associateBy keeps the last entry.
        val installedById = scanContext.installedApps.associateBy { it.pkgName }
        val canInstallById = scanContext.canInstallApps.associateBy { it.packageName }

        // The installed entry wins over the can-install entry. A package in neither list is
        // dropped; for example, missing ["x","y"] with only x installed adds one game.
        val extraGames = missingPackages.mapNotNull { pkg ->
            installedById[pkg]?.toGame()
                ?: canInstallById[pkg]?.toGame()
        }
        return (remoteGames + extraGames)
    }

    /**
     * 根据过滤模式对有序列表进行最终筛选。
     */
    private fun filterGamesByMode(
        sortedGames: List<Game>,
        filterMode: VirtualGameFilterMode
    ): List<Game> {
        return when (filterMode) {
            VirtualGameFilterMode.ALL -> {
                sortedGames
            }

            VirtualGameFilterMode.IMPORTED_OR_IMPORTING -> {
                // With judgeIcon true, a non-empty icon alone makes a game pass.
                val filteredNormal = sortedGames.filter { isImportedOrImporting(it, true) }
                if (filteredNormal.isEmpty()) {
                    sortedGames.filter { it.icon.isNotEmpty() }
                } else {
                    filteredNormal
                }
            }

            VirtualGameFilterMode.NOT_IMPORTED_ONLY -> {
                // The icon is ignored here; only the virtual app state decides, and games with no
                // state are kept.
                sortedGames.filter { !isImportedOrImporting(it) }
            }
        }
    }

    private fun getVirtualAppState(packageName: String): VirtualAppManager.AppState? {
        // If the flow value is not a Map, the cast yields null and every package reads as having
        // no state.
        val rawStates = VirtualAppManager.appStates.value
        @Suppress("UNCHECKED_CAST")
        val map = rawStates as? Map<String, VirtualAppManager.AppState>
        return map?.get(packageName)
    }

    private fun isImportedOrImporting(
        game: Game,
        judgeIcon: Boolean = false
    ): Boolean {
        // A null state counts as neither installed nor operating.
        val state = getVirtualAppState(game.packageId)
        return (judgeIcon && game.icon.isNotEmpty()) ||
                state?.isInstalled == true ||
                state?.isOperating == true
    }
}
