/*
 * Drives a redeem history screen with three tabs (all, active, expired), each holding its own
 * record list and loading state inside one shared UI state flow. Every load fetches the full
 * history from the account repository and filters it locally for the requested tab. Only that
 * tab's slot is written, so other tabs keep whatever they last held. A tab's loaded flag is set
 * once any response arrives, and switchType uses it to choose between a network load and
 * recomputing the state from cached data. The init block loads the all tab as soon as the view
 * model is created.
 */
package com.ld.acc.mine.ui.redeem

import androidx.lifecycle.viewModelScope
import com.ld.acc.core.data.module.RedeemCodeRecord
import com.ld.acc.core.data.module.RedeemStatus
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 兑换记录ViewModel
 * 处理兑换记录的状态管理和数据交互
 * 
 * 设计原则：
 * - 每个TAB有独立的API调用时机
 * - 缓存已加载的数据，避免重复请求
 * - 刷新操作只影响当前TAB的数据，保持其他TAB状态不变
 */
@HiltViewModel
class RedeemHistoryViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    // UI状态
    private val _uiState = MutableStateFlow(RedeemHistoryUiState())
    val uiState: StateFlow<RedeemHistoryUiState> = _uiState.asStateFlow()

    init {
        // 初始加载数据 - 进入页面时立即加载
        loadHistory(RedeemHistoryType.ALL)
    }

    /**
     * 加载指定类型的兑换记录
     * @param type 记录类型
     * @param isRefresh 是否为下拉刷新
     */
    private fun loadHistory(type: RedeemHistoryType, isRefresh: Boolean = false) {
        // Runs on viewModelScope, so a pending request is cancelled when the view model is
        // cleared. On the refresh path the tab's current loading state and data stay visible while
        // the shared isRefreshing flag is on.
        viewModelScope.launch {
            // 根据是否为下拉刷新来决定使用哪种状态更新方式
            if (isRefresh) {
                // 下拉刷新：设置isRefreshing
                _uiState.update { it.copy(isRefreshing = true) }
            } else {
                // 首次加载或重新加载：设置为Loading状态
                updateTabLoadingState(type, LoadingState.Loading)
            }

            // The request takes no type, so every tab load retrieves the whole history and the
            // split happens in filterRecordsByType.
            val response = accountRepository.getRedeemHistory()
            when (response) {
                is ApiResponse.Success -> {
                    val filteredRecords = filterRecordsByType(response.data, type)
                    // Data is written before the loading state, in two separate updates, so a
                    // collector may briefly see the new list with the old state.
                    updateTabData(type, filteredRecords)

                    // Empty is decided per tab from the filtered list. For example, if every
                    // record is active, the expired tab gets Empty while the all tab gets Success.
                    val loadingState = if (filteredRecords.isEmpty()) {
                        LoadingState.Empty(
                            message = when (type) {
                                RedeemHistoryType.ALL -> "暂无兑换记录"
                                RedeemHistoryType.ACTIVE -> "暂无生效中的兑换记录"
                                RedeemHistoryType.EXPIRED -> "暂无已过期的兑换记录"
                            },
                            actionText = "刷新"
                        )
                    } else {
                        LoadingState.Success
                    }
                    // setLoaded = true marks the tab as cached, so a later switchType to it will
                    // not start a new request.
                    updateTabLoadingState(type, loadingState, setLoaded = true)
                    
                    // 无论使用哪种状态，都要确保关闭刷新状态
                    if (isRefresh) {
                        _uiState.update { it.copy(isRefreshing = false) }
                    }
                }

                is ApiResponse.BizError -> {
                    // On failure the tab's previous data is kept and only its state becomes Error.
                    // The tab still counts as loaded, so switching back shows the error rather
                    // than reloading.
                    val errorMessage = response.getFormattedErrorMessage()
                    updateTabLoadingState(
                        type, LoadingState.Error(
                            message = errorMessage
                        ), 
                        setLoaded = true
                    )
                    
                    // 无论使用哪种状态，都要确保关闭刷新状态
                    if (isRefresh) {
                        _uiState.update { it.copy(isRefreshing = false) }
                    }
                    // Also reports to the global listener, if one is registered, with the server's
                    // error code.
                    ApiResponse.errorListener?.invoke(response.errorCode, errorMessage)
                }

                is ApiResponse.UnknownError -> {
                    val errorMessage = response.getFormattedErrorMessage()
                    updateTabLoadingState(
                        type, LoadingState.Error(
                            message = errorMessage
                        ), 
                        setLoaded = true
                    )
                    
                    // 无论使用哪种状态，都要确保关闭刷新状态
                    if (isRefresh) {
                        _uiState.update { it.copy(isRefreshing = false) }
                    }
                    // Unknown errors carry no code, so -1 is passed to the listener.
                    ApiResponse.errorListener?.invoke(-1, errorMessage)
                }
            }
        }
    }

    /**
     * 根据记录状态过滤数据
     * @param records 原始记录列表
     * @param type 记录类型
     * @return 过滤后的记录列表
     */
    private fun filterRecordsByType(
        records: List<RedeemCodeRecord>,
        type: RedeemHistoryType
    ): List<RedeemCodeRecord> {
        // ACTIVE and EXPIRED split the list into two disjoint parts that together equal ALL. For
        // statuses [ACTIVE, ACTIVE, any other], ALL has 3 records, ACTIVE has 2 and EXPIRED has 1.
        return when (type) {
            RedeemHistoryType.ALL -> records
            // 生效中：只包含ACTIVE状态的数据
            RedeemHistoryType.ACTIVE -> records.filter {
                it.getRedeemStatus() == RedeemStatus.ACTIVE
            }

            // 已过期：包含所有非ACTIVE状态的数据
            RedeemHistoryType.EXPIRED -> records.filter {
                it.getRedeemStatus() != RedeemStatus.ACTIVE
            }
        }
    }

    /**
     * 获取指定类型TAB的状态
     * @param type TAB类型
     * @return TAB状态
     */
    private fun getTabState(type: RedeemHistoryType): RedeemTabState {
        // Returns a snapshot of the current value, not a live view, so a later update is not
        // reflected in the returned object.
        return when (type) {
            RedeemHistoryType.ALL -> _uiState.value.allTabState
            RedeemHistoryType.ACTIVE -> _uiState.value.activeTabState
            RedeemHistoryType.EXPIRED -> _uiState.value.expiredTabState
        }
    }

    /**
     * 更新指定类型TAB的数据
     * @param type TAB类型
     * @param data 新的数据列表
     */
    private fun updateTabData(type: RedeemHistoryType, data: List<RedeemCodeRecord>) {
        // update retries the lambda until its compare-and-set succeeds, so the lambda must have no
        // side effects, and only the chosen tab's slot changes.
        _uiState.update { currentState ->
            when (type) {
                RedeemHistoryType.ALL -> currentState.copy(
                    allTabState = currentState.allTabState.copy(data = data)
                )

                RedeemHistoryType.ACTIVE -> currentState.copy(
                    activeTabState = currentState.activeTabState.copy(data = data)
                )

                RedeemHistoryType.EXPIRED -> currentState.copy(
                    expiredTabState = currentState.expiredTabState.copy(data = data)
                )
            }
        }
    }

    /**
     * 更新指定类型TAB的加载状态
     * @param type TAB类型
     * @param loadingState 新的加载状态
     * @param setLoaded 是否标记为已加载（可选）
     */
    private fun updateTabLoadingState(
        type: RedeemHistoryType,
        loadingState: LoadingState,
        setLoaded: Boolean = false
    ) {
        // loaded only ever moves from false to true here: setLoaded = false keeps the existing
        // value instead of clearing it.
        _uiState.update { currentState ->
            when (type) {
                RedeemHistoryType.ALL -> currentState.copy(
                    allTabState = currentState.allTabState.copy(
                        loadingState = loadingState,
                        loaded = if (setLoaded) true else currentState.allTabState.loaded
                    )
                )

                RedeemHistoryType.ACTIVE -> currentState.copy(
                    activeTabState = currentState.activeTabState.copy(
                        loadingState = loadingState,
                        loaded = if (setLoaded) true else currentState.activeTabState.loaded
                    )
                )

                RedeemHistoryType.EXPIRED -> currentState.copy(
                    expiredTabState = currentState.expiredTabState.copy(
                        loadingState = loadingState,
                        loaded = if (setLoaded) true else currentState.expiredTabState.loaded
                    )
                )
            }
        }
    }

    /**
     * 刷新当前TAB的数据
     * 强制重新加载当前TAB的数据，忽略缓存
     * @param type 要刷新的TAB类型
     */
    fun refresh(type: RedeemHistoryType) {
        // Takes the isRefresh path, so the tab is not switched to Loading and keeps its current
        // content while the request runs.
        loadHistory(type, isRefresh = true)
    }

    /**
     * 重试当前TAB的数据加载
     * @param type 要重试的TAB类型
     */
    fun retry(type: RedeemHistoryType) {
        // Behaves the same as refresh: the tab is not reset to Loading before the request.
        loadHistory(type, isRefresh = true)
    }

    /**
     * 切换TAB时的数据加载
     * 只加载未加载过的TAB数据，已加载的保持缓存
     */
    fun switchType(type: RedeemHistoryType) {
        // currentType is set before the load decision, so the UI switches tabs immediately whether
        // or not a request follows.
        _uiState.update {
            it.copy(currentType = type)
        }
        // loaded flips only when a response arrives, so a tab whose first request is still pending
        // is not yet counted as loaded.
        val needLoad = !getTabState(type).loaded
        if (needLoad) {
            loadHistory(type, isRefresh = false)
        } else {
            // 已加载的数据确保 loadingState 正确
            updateLoadingStateForCachedData(type)
        }
    }

    /**
     * 为已缓存的数据更新加载状态
     * 做为缓存逻辑的一部分，直接设置 UI 状态
     * @param type 数据类型
     */
    private fun updateLoadingStateForCachedData(type: RedeemHistoryType) {
        // An Error state is left in place, so a tab that failed keeps showing its error until
        // refresh or retry is called.
        if (getTabState(type).loadingState is LoadingState.Error) return
        val currentData = getTabState(type).data
        val loadingState = if (currentData.isEmpty()) {
            LoadingState.Empty(
                message = when (type) {
                    RedeemHistoryType.ALL -> "暂无兑换记录"
                    RedeemHistoryType.ACTIVE -> "暂无生效中的兑换记录"
                    RedeemHistoryType.EXPIRED -> "暂无已过期的兑换记录"
                },
                actionText = "刷新"
            )
        } else {
            LoadingState.Success
        }
        // setLoaded defaults to false here, which leaves the existing loaded flag unchanged.
        updateTabLoadingState(type, loadingState)
    }
}
