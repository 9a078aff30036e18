/*
 * Keeps a list of virtual games that are not imported yet, and a search-filtered view of it, in
 * one StateFlow for the screen. The list loads from cache first, and that load then starts a
 * rescan that refreshes the cache. Search stores the query and filters the full list by game name
 * or package id. A game is imported either by picking it from the list or from an APK the user
 * chose through the document picker. After a successful install, the game is removed from both
 * lists in memory and the virtual space is told to refresh.
 */
package com.ld.acc.space.ui.space

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.viewModelScope
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.domain.usecase.GetCachedVirtualGamesUseCase
import com.ld.acc.core.domain.usecase.ScanAndCacheLocalGamesUseCase
import com.ld.acc.core.domain.usecase.VirtualGameFilterMode
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.core.util.getAppContext
import com.ld.acc.ui.loading.LoadingUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import me.kang.virtual.remote.InstallResult

/**
 * 选择未导入游戏 ViewModel
 */
@HiltViewModel
class SelectUnimportedGameViewModel @Inject constructor(
    private val getCachedVirtualGamesUseCase: GetCachedVirtualGamesUseCase,
    private val scanAndCacheGamesUseCase: ScanAndCacheLocalGamesUseCase,
    private val appMessenger: AppMessenger
) : BaseViewModel() {

    /**
     * Single source of UI state: allGames holds the full list with duplicates removed, and
     * filteredGames holds the subset matching searchQuery. Every write uses copy, so fields that
     * are not named keep their values.
     */
    private val _uiState = MutableStateFlow(SelectUnimportedGameUiState())
    val uiState: StateFlow<SelectUnimportedGameUiState> = _uiState.asStateFlow()

    companion object {
        private const val TAG = "SelectUnimportedGameVM"
    }

    /**
     * Starting the cached load at construction gives the screen data early, and that load then
     * chains a rescan.
     */
    init {
        // 加载未导入游戏列表
        loadUnimportedGames(useCache = true)
    }


    /**
     * 加载未导入游戏列表
     */
    private fun loadUnimportedGames(useCache: Boolean, isRefreshing: Boolean = false) {
        // Flags are set before fetching. The cache pass sets isLoading; a rescan sets isRefreshing
        // to the passed flag, so the rescan chained from a cache load leaves it false while
        // refresh() sets it true.
        viewModelScope.launch(Dispatchers.IO) {
            if (useCache) {
                _uiState.value = _uiState.value.copy(isLoading = true)
            } else {
                _uiState.value = _uiState.value.copy(isRefreshing = isRefreshing)
            }
            
            // A failure from either use case lands in the catch below, which clears both flags and
            // puts the exception message into error. The previously loaded allGames is left as it
            // was.
            try {
                val result = if (useCache) {
                    // 优先从缓存加载
                    getCachedVirtualGamesUseCase.execute(VirtualGameFilterMode.NOT_IMPORTED_ONLY)
                } else {
                    // 强制刷新时，重新扫描并更新缓存
                    scanAndCacheGamesUseCase.execute(
                        isVirtualApp = true,
                        filterMode = VirtualGameFilterMode.NOT_IMPORTED_ONLY
                    )
                }

                // 去重（根据包名）
                val uniqueAllGames = result.distinctBy { it.packageId }
                
                // 应用搜索过滤（如果有）
                _uiState.update { currentState ->
                val currentSearchQuery = currentState.searchQuery
                // The filter uses the query current at update time, so a query typed during
                // loading still applies to the new list. Example: query "ROY" keeps a game whose
                // name or packageId contains "roy" in any case; a blank query keeps everything.
                val filteredGames = if (currentSearchQuery.isBlank()) {
                    uniqueAllGames
                } else {
                    uniqueAllGames.filter { game ->
                        game.gameName.contains(currentSearchQuery, ignoreCase = true) ||
                                game.packageId.contains(currentSearchQuery, ignoreCase = true)
                    }
                }

                // Setting error to null clears a message left by an earlier failed load once a
                // load succeeds.
                currentState.copy(
                    allGames = uniqueAllGames,
                    filteredGames = filteredGames,
                    isLoading = false,
                    isRefreshing = false,
                    error = null
                )
                }
                
                LogUtils.d(
                    TAG,
                    "加载未导入游戏成功，共 ${uniqueAllGames.size} 个 (useCache=$useCache)"
                )
                
                // 如果是缓存加载，后台仍然执行扫描更新（不阻塞UI）
                if (useCache) {
                    // Only the cache pass chains here, and it passes useCache=false, so the rescan
                    // does not chain again. The rescan runs as a separate viewModelScope coroutine
                    // while the cached list is already shown.
                    loadUnimportedGames(useCache = false)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "加载未导入游戏失败", e)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    error = "加载失败：${e.message}"
                )
            }
        }
    }

    /**
     * 执行搜索过滤
     */
    private fun performSearch(query: String) {
        // Filters from allGames, not filteredGames, so both narrowing and widening the query work.
        // The match rule is the same as in the load path.
        _uiState.update { currentState -> currentState.copy(
            filteredGames = if (query.isBlank()) {
                currentState.allGames
            } else {
                currentState.allGames.filter { game ->
                    game.gameName.contains(query, ignoreCase = true) ||
                            game.packageId.contains(query, ignoreCase = true)
                }
            }
        ) }
    }

    /**
     * 清空搜索
     */
    fun clearSearch() {
        // Going through updateSearchQuery resets searchQuery and restores filteredGames to the
        // whole allGames.
        updateSearchQuery("")
    }


    /**
     * 安装选择的本地 APK
     *
     * @param uri 用户选择的 APK 文件的 URI
     */
    fun importApkBySAF(uri: Uri) {
        LogUtils.d(TAG, "安装本地 APK: : $uri)")
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared, unlike
        // onImportGame.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // 验证文件类型
                val hasValidType: Boolean = getAppContext().contentResolver.query(
                    uri,
                    null,
                    null,
                    null,
                    null
                )?.use { cursor ->
                    val nameIndex: Int =
                        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // getColumnIndex gives -1 when the provider lacks a column; both indexes are
                    // checked before reading.
                    val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                    // An empty cursor, a null cursor (the ?: true below), a missing size, a
                    // missing name or a name without a suffix all count as valid. Only a size of
                    // exactly 0 or a known wrong suffix stops the import.
                    if (cursor.moveToFirst()) {
                        val fileSize: Long =
                            if (sizeIndex != -1) cursor.getLong(sizeIndex) else -1
                        // return@launch ends the whole coroutine from inside use, which still
                        // closes the cursor.
                        if (fileSize == 0L) {
                            ToastUtils.showShortToast("文件为空，无法导入")
                            return@launch
                        } else {
                            val name: String?
                            if (nameIndex != -1) {
                                name = cursor.getString(nameIndex)
                            } else {
                                name = null
                            }
                            // Examples: "Game.XAPK" gives "XAPK" and is accepted; "notes.txt"
                            // gives "txt" and is rejected; "installer" has no dot, gives "", and
                            // is accepted as blank.
                            val suffix: String? = name?.substringAfterLast('.', "")
                            if (suffix.isNullOrBlank()) {
                                true
                            } else {
                                ("apk".equals(suffix, ignoreCase = true) ||
                                        "apks".equals(suffix, ignoreCase = true) ||
                                        "xapk".equals(suffix, ignoreCase = true) ||
                                        "apkm".equals(suffix, ignoreCase = true))
                            }
                        }
                    } else {
                        true
                    }
                } ?: true

                if (!hasValidType) {
                    ToastUtils.showShortToast("仅支持导入apk，apks，xapk，apkm等后缀的安装包")
                    return@launch
                }

                // 显示加载中
                LoadingUtils.show(timeoutMs = 50 * 10000L)
                
                // A null result is handled like a failed one: it goes to the else branch, where
                // errorMsg appears as null in the toast.
                val installResult: InstallResult? = VirtualAppManager.installPackageWithUri(uri)
                val pkgName: String? = installResult?.packageName

                // On success, games whose packageId equals the returned packageName are dropped
                // from both lists instead of rescanning.
                if (installResult != null && installResult.isSuccess) {
                    LogUtils.d(TAG, "本地 APK 安装成功: : $pkgName")
                    
                    // 从未导入列表中删除已导入的游戏
                    _uiState.update { currentState ->
                        currentState.copy(
                            allGames = currentState.allGames.filter { it.packageId != pkgName },
                            filteredGames = currentState.filteredGames.filter { it.packageId != pkgName }
                        )
                    }
                    
                    // 刷新虚拟空间
                    appMessenger.refreshVASpace()

                    ToastUtils.showShortToast("安装包导入成功")
                } else {
                    ToastUtils.showShortToast("导入失败: ${installResult?.errorMsg}")

                    LogUtils.e(
                        TAG,
                        "本地 APK 安装失败: $uri, msg = ${installResult?.errorMsg}"
                    )
                }

                // Dismiss sits after both branches; the catch dismisses as well, because an
                // exception skips this line.
                LoadingUtils.dismiss()
            } catch (e: Exception) {
                LoadingUtils.dismiss()
                LogUtils.e(TAG, "安装本地 APK 异常", e)
                ToastUtils.showShortToast("导入异常: ${e.message}")
            }
        }
    }

    /**
     * 导入游戏（添加虚拟应用）
     * 优化：直接在内存中从列表中删除游戏，避免重新扫描
     */
    fun onImportGame(game: Game) {
        LogUtils.d(TAG, "导入游戏: ${game.gameName} (${game.packageId})")
        
        // 使用 GlobalScope 确保协程不会被取消（即使页面退出）
        GlobalScope.launch(Dispatchers.IO) {
            // GlobalScope ties the coroutine to no lifecycle, so the install continues after the
            // screen closes and still writes this ViewModel's _uiState.
            try {
                // The timeout is 50 * 10000 = 500,000 milliseconds, the same as in the APK path.
                LoadingUtils.show(timeoutMs = 50 * 10000L)

                // The package is marked Downloading before the install starts.
                VirtualAppManager.updateActionStatus(game.packageId, VirtualAppManager.ActionStatus.Downloading)
                
                // 后台执行缓存更新（不阻塞主流程，也不会被页面退出取消）
                launch {
                    // A child coroutine of the outer launch puts the game at the top of the order
                    // while the install runs concurrently.
                    gameOrderManager.get().addVirtualGameToTop(game)
                }
                
                // 执行安装操作（这个不会被页面退出影响）
                val appContext: Application = getAppContext() as Application
                val result: InstallResult? = VirtualAppManager.installPackage(appContext, game.packageId)
                // Dismissed before branching; if an exception occurs before this line, the catch
                // dismisses instead.
                LoadingUtils.dismiss()
                
                // Removal by packageId from both lists mirrors the APK path and avoids a rescan.
                if (result != null && result.isSuccess) {
                    LogUtils.d(TAG, "虚拟应用导入成功: ${game.packageId}")
                    // 直接删除，不重新扫描
                    _uiState.update { currentState ->
                        currentState.copy(
                            allGames = currentState.allGames.filter { it.packageId != game.packageId },
                            filteredGames = currentState.filteredGames.filter { it.packageId != game.packageId }
                        )
                    }
                    
                    // 刷新虚拟空间
                    appMessenger.refreshVASpace()

                    ToastUtils.showShortToast("应用导入成功")
                } else {
                    // 添加失败时，从缓存中删除该游戏
                    launch {
                        // Undoes the earlier addVirtualGameToTop, keyed by game.id rather than the
                        // game object.
                        gameOrderManager.get().removeVirtualGame(game.id)
                    }

                    ToastUtils.showShortToast("导入应用失败: ${result?.errorMsg}")

                    LogUtils.e(
                        TAG,
                        "虚拟应用导入失败: ${game.packageId}, msg = ${result?.errorMsg}"
                    )
                }
            } catch (e: Exception) {
                LoadingUtils.dismiss()
                LogUtils.e(TAG, "导入虚拟应用异常", e)
                ToastUtils.showShortToast("导入异常: ${e.message}")
            }
        }
    }

    /**
     * 手动刷新游戏列表（强制更新缓存）
     */
    fun refresh() {
        // Bypasses the cache and rescans, with isRefreshing shown as true until the scan ends.
        loadUnimportedGames(useCache = false, isRefreshing = true)
    }

    /**
     * 更新搜索查询
     */
    fun updateSearchQuery(query: String) {
        // The query is stored first, then performSearch filters the allGames present at that
        // moment.
        _uiState.update { it.copy(searchQuery = query) }
        // 重新执行过滤
        performSearch(query)
    }
}
