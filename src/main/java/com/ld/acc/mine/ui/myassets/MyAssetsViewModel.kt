/*
 * Loads the user's asset records from AccountRepository and publishes them as a MyAssetsUiState
 * flow for the screen. Three lists (all, valid, invalid) are cached side by side, each with its
 * own loaded flag, and construction starts loading the all list. switchAssetStatus changes the
 * shown status and either fetches that list or rebuilds the loading state from the cache. refresh,
 * retry and clearError refetch whichever status is current. Each fetch runs in viewModelScope and
 * writes back by copying the state as it stands when the fetch completes.
 */
package com.ld.acc.mine.ui.myassets

import androidx.lifecycle.viewModelScope
import com.ld.acc.core.data.module.ConsumptionRecord
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 我的资产页面ViewModel
 */
@HiltViewModel
class MyAssetsViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    /**
     * Single source of screen state; every update replaces it with a copy rather than mutating
     * fields.
     */
    private val _uiState = MutableStateFlow(MyAssetsUiState())
    val uiState: StateFlow<MyAssetsUiState> = _uiState.asStateFlow()

    init {
        loadInitialData()
    }

    /**
     * 判断时间是否过期
     */
    private fun isExpired(endTimeString: String): Boolean {
        // An empty end time counts as not expired, and so does any string that fails to parse.
        if (endTimeString.isEmpty()) return false

        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val endTime = dateFormat.parse(endTimeString)
            val now = Date()
            // For an end time already past, now.after is true and the result is true; a null parse
            // result yields false.
            endTime?.let { now.after(it) } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 加载我的资产数据
     */
    private fun loadAssetsData(isRefresh: Boolean = false) {
        loadAssetsDataByStatus(AssetStatus.ALL, isRefresh)
    }

    /**
     * 根据资产状态加载数据
     */
    private fun loadAssetsDataByStatus(status: AssetStatus, isRefresh: Boolean = false) {
        viewModelScope.launch {
            // A refresh raises only isRefreshing so the current list stays visible, while a plain
            // load swaps the whole view to Loading.
            if (isRefresh) {
                _uiState.value = _uiState.value.copy(
                    isRefreshing = true
                )
            } else {
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Loading
                )
            }

            try {
                // ALL sends no status filter; VALID and INVALID send 1 and 2 to the repository.
                val statusInt = when (status) {
                    AssetStatus.ALL -> null // 全部资产
                    AssetStatus.VALID -> 1    // 有效资产
                    AssetStatus.INVALID -> 2  // 无效资产
                }
                
                val response = accountRepository.myAssets(statusInt)
                // A response with no value and any null elements both reduce to an empty list, so
                // such a response ends in Empty, not Error.
                val assetList = response.getOrNull()?.filterNotNull() ?: emptyList()

                val loadingState = if (assetList.isEmpty()) {
                    val message = when (status) {
                        AssetStatus.ALL -> "暂无资产记录"
                        AssetStatus.VALID -> "暂无有效资产"
                        AssetStatus.INVALID -> "暂无无效资产"
                    }
                    LoadingState.Empty(message, "刷新")
                } else {
                    LoadingState.Success
                }

                // Copies from the state as it is when the response arrives, so a status switch
                // made during the request is kept. The Loaded flag is set even for an empty list,
                // so switching back reuses it without refetching. The shown loading state only
                // changes when this status is still the one on screen; a finished refresh always
                // clears its indicator.
                val current = _uiState.value
                val isShown = current.currentAssetStatus == status
                val shownState = if (isShown) loadingState else current.loadingState
                // Example: a plain ALL load finishes while VALID is shown and a VALID refresh is
                // pending; isShown and isRefresh are both false, so the pending refresh indicator
                // is kept.
                val refreshing = if (isShown || isRefresh) false else current.isRefreshing
                _uiState.value = when (status) {
                    AssetStatus.ALL -> current.copy(
                        loadingState = shownState,
                        isRefreshing = refreshing,
                        allAssets = assetList,
                        allAssetsLoaded = true
                    )
                    AssetStatus.VALID -> current.copy(
                        loadingState = shownState,
                        isRefreshing = refreshing,
                        validAssets = assetList,
                        validAssetsLoaded = true
                    )
                    AssetStatus.INVALID -> current.copy(
                        loadingState = shownState,
                        isRefreshing = refreshing,
                        invalidAssets = assetList,
                        invalidAssetsLoaded = true
                    )
                }
            } catch (e: Exception) {
                // Errors replace the shown state whatever status is on screen, and no loaded flag
                // is set, so switching to that status later fetches it again.
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error(
                        message = e.message ?: "加载失败",
                        throwable = e
                    ),
                    isRefreshing = false
                )
            }
        }
    }

    /**
     * 加载初始数据
     */
    private fun loadInitialData() {
        loadAssetsData()
    }

    /**
     * 更新缓存数据的加载状态
     */
    private fun updateLoadingStateForCachedData(status: AssetStatus) {
        // Called only when the status's loaded flag is already true, so the list read here comes
        // from a completed fetch.
        val cachedData = when (status) {
            AssetStatus.ALL -> _uiState.value.allAssets
            AssetStatus.VALID -> _uiState.value.validAssets
            AssetStatus.INVALID -> _uiState.value.invalidAssets
        }
        
        val loadingState = if (cachedData.isEmpty()) {
            val message = when (status) {
                AssetStatus.ALL -> "暂无资产记录"
                AssetStatus.VALID -> "暂无有效资产"
                AssetStatus.INVALID -> "暂无无效资产"
            }
            LoadingState.Empty(message, "刷新")
        } else {
            LoadingState.Success
        }
        
        // Only loadingState changes; a refresh indicator already running is left as it is.
        _uiState.value = _uiState.value.copy(loadingState = loadingState)
    }

    /**
     * 清除错误状态
     */
    fun clearError() {
        // Acts only in the Error state; the follow-up load is a plain one, so it sets Loading
        // again.
        if (_uiState.value.loadingState is LoadingState.Error) {
            _uiState.value = _uiState.value.copy(
                loadingState = LoadingState.Loading
            )
            // 重新加载数据
            loadAssetsDataByStatus(_uiState.value.currentAssetStatus)
        }
    }

    /**
     * 强制刷新当前资产数据
     */
    fun forceRefreshCurrentAssets() {
        // Uses the refresh path, so the list already on screen stays visible until new data
        // arrives.
        loadAssetsDataByStatus(_uiState.value.currentAssetStatus, isRefresh = true)
    }

    /**
     * 获取当前状态的资产列表
     */
    fun getCurrentAssetList(): List<ConsumptionRecord> {
        // Returns an empty list for a status whose data has not been loaded yet, as well as for
        // one that loaded with no records.
        val uiState = _uiState.value
        return when (uiState.currentAssetStatus) {
            AssetStatus.ALL -> uiState.allAssets
            AssetStatus.VALID -> uiState.validAssets
            AssetStatus.INVALID -> uiState.invalidAssets
        }
    }

    /**
     * 刷新当前页面数据
     */
    fun refresh() {
        // TopPageType has a single entry, so every refresh reloads the current asset status.
        when (_uiState.value.currentTopPage) {
            TopPageType.ASSETS -> forceRefreshCurrentAssets()
        }
    }

    /**
     * 重试加载
     */
    fun retry() {
        forceRefreshCurrentAssets()
    }

    /**
     * 切换资产状态
     */
    fun switchAssetStatus(status: AssetStatus) {
        // The status is stored before loading so that a fetch started here finds itself shown when
        // it completes and updates the visible loading state.
        _uiState.value = _uiState.value.copy(
            currentAssetStatus = status
        )
        
        // 检查缓存，如果尚未加载则加载
        val needLoad = when (status) {
            AssetStatus.ALL -> !_uiState.value.allAssetsLoaded
            AssetStatus.VALID -> !_uiState.value.validAssetsLoaded  
            AssetStatus.INVALID -> !_uiState.value.invalidAssetsLoaded
        }
        
        if (needLoad) {
            loadAssetsDataByStatus(status)
        } else {
            // 已有缓存数据，更新加载状态
            updateLoadingStateForCachedData(status)
        }
    }

    /**
     * 切换顶层页面
     */
    fun switchTopPage(pageType: TopPageType) {
        _uiState.value = _uiState.value.copy(currentTopPage = pageType)

        when (pageType) {
            TopPageType.ASSETS -> {
                // Tests the list, not the loaded flag, so an all list that loaded empty is fetched
                // again on every switch to this page.
                if (_uiState.value.allAssets.isEmpty()) {
                    loadAssetsData()
                }
            }
        }
    }
}
