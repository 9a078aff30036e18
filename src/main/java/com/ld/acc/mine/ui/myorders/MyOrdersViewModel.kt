/*
 * Loads the user's orders lazily per status and caches each result in the UI state. Construction
 * fetches ALL. switchOrderStatus fetches a status only on its first visit and otherwise rebuilds
 * loadingState from the cached list, while refresh and retry always refetch the current status.
 * Every fetch stores its list and loaded flag, but writes loadingState only if its status is still
 * selected when it finishes, so a late response does not replace the visible tab's state.
 */
package com.ld.acc.mine.ui.myorders

import androidx.lifecycle.viewModelScope
import com.ld.acc.core.data.module.ConsumptionRecord
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyOrdersViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(MyOrdersUiState())
    val uiState: StateFlow<MyOrdersUiState> = _uiState.asStateFlow()

    init {
        // Only ALL is fetched here, which matches the default currentStatus of ALL.
        loadInitialData()
    }

    /**
     * 初始加载数据（只加载全部订单）
     */
    private fun loadInitialData() {
        loadOrdersByStatus(OrderStatus.ALL)
    }

    /**
     * 根据状态加载订单（按需加载）
     */
    private fun loadOrdersByStatus(status: OrderStatus, isRefresh: Boolean = false) {
        viewModelScope.launch {
            // 根据刷新状态更新不同的加载状态
            if (isRefresh) {
                // A refresh raises isRefreshing and leaves loadingState as it was, instead of
                // switching it to Loading.
                _uiState.value = _uiState.value.copy(isRefreshing = true)
            } else {
                _uiState.value = _uiState.value.copy(loadingState = LoadingState.Loading)
            }

            try {
                // ALL sends null to myAssets, ACTIVE sends 1 and EXPIRED sends 2.
                val statusCode = when (status) {
                    OrderStatus.ALL -> null
                    OrderStatus.ACTIVE -> 1
                    OrderStatus.EXPIRED -> 2
                }
                val response = accountRepository.myAssets(statusCode)
                // A null payload and null items both collapse to an empty list, and an empty list
                // leads to the Empty state below.
                val orders = response.getOrNull()?.filterNotNull() ?: emptyList()

                val newLoadingState = if (orders.isEmpty()) {
                    val emptyMessage = when (status) {
                        OrderStatus.ALL -> "暂无订单记录"
                        OrderStatus.ACTIVE -> "暂无生效中的订单"
                        OrderStatus.EXPIRED -> "暂无已失效的订单"
                    }
                    LoadingState.Empty(emptyMessage, "刷新")
                } else {
                    LoadingState.Success
                }

                // The state is read again here, after the await, so a switch made during the fetch
                // is seen. For example, the ALL fetch starts, then the user moves to a cached
                // ACTIVE tab. When ALL returns, it fills allOrders and allLoaded but keeps
                // ACTIVE's loadingState. isRefreshing is cleared in every branch.
                _uiState.value = when (status) {
                    OrderStatus.ALL -> _uiState.value.copy(
                        loadingState = if (_uiState.value.currentStatus == status) newLoadingState else _uiState.value.loadingState,
                        isRefreshing = false,
                        allOrders = orders,
                        allLoaded = true
                    )

                    OrderStatus.ACTIVE -> _uiState.value.copy(
                        loadingState = if (_uiState.value.currentStatus == status) newLoadingState else _uiState.value.loadingState,
                        isRefreshing = false,
                        activeOrders = orders,
                        activeLoaded = true
                    )

                    OrderStatus.EXPIRED -> _uiState.value.copy(
                        loadingState = if (_uiState.value.currentStatus == status) newLoadingState else _uiState.value.loadingState,
                        isRefreshing = false,
                        expiredOrders = orders,
                        expiredLoaded = true
                    )
                }
            } catch (e: Exception) {
                // Lists and loaded flags stay unchanged on failure, so this status is fetched
                // again on its next switch. A null exception message falls back to a default text.
                _uiState.value = _uiState.value.copy(
                    loadingState = if (_uiState.value.currentStatus == status) LoadingState.Error(e.message ?: "加载失败", e) else _uiState.value.loadingState,
                    isRefreshing = false
                )
            }
        }
    }

    /**
     * 更新缓存数据的加载状态
     */
    private fun updateLoadingStateForCachedData(status: OrderStatus) {
        // Uses the same empty-or-success rule as loadOrdersByStatus, applied to the cached list
        // without a network call.
        val currentState = _uiState.value
        val orders = when (status) {
            OrderStatus.ALL -> currentState.allOrders
            OrderStatus.ACTIVE -> currentState.activeOrders
            OrderStatus.EXPIRED -> currentState.expiredOrders
        }

        val newLoadingState = if (orders.isEmpty()) {
            val emptyMessage = when (status) {
                OrderStatus.ALL -> "暂无订单记录"
                OrderStatus.ACTIVE -> "暂无生效中的订单"
                OrderStatus.EXPIRED -> "暂无已失效的订单"
            }
            LoadingState.Empty(emptyMessage, "刷新")
        } else {
            LoadingState.Success
        }

        _uiState.value = currentState.copy(loadingState = newLoadingState)
    }

    /**
     * 获取当前状态下的订单记录列表
     */
    fun getCurrentOrderList(): List<ConsumptionRecord> {
        // Returns a snapshot of the current value, so callers do not observe later updates through
        // it.
        val currentState = _uiState.value
        return when (currentState.currentStatus) {
            OrderStatus.ALL -> currentState.allOrders
            OrderStatus.ACTIVE -> currentState.activeOrders
            OrderStatus.EXPIRED -> currentState.expiredOrders
        }
    }

    /**
     * 刷新当前状态的数据
     */
    fun refresh() {
        loadOrdersByStatus(_uiState.value.currentStatus, isRefresh = true)
    }

    /**
     * 重试加载当前状态的数据
     */
    fun retry() {
        // Same as refresh, so an Error state stays visible until the response replaces it, because
        // Loading is never set.
        loadOrdersByStatus(_uiState.value.currentStatus, isRefresh = true)
    }

    /**
     * 切换订单状态（按需加载）
     */
    fun switchOrderStatus(status: OrderStatus) {
        val currentState = _uiState.value
        // currentStatus is set before any load, so pending fetches for other statuses see the new
        // tab and leave its loadingState alone.
        _uiState.value = currentState.copy(currentStatus = status)

        // 检查该状态的数据是否已加载，如果没有则加载
        val isLoaded = when (status) {
            OrderStatus.ALL -> currentState.allLoaded
            OrderStatus.ACTIVE -> currentState.activeLoaded
            OrderStatus.EXPIRED -> currentState.expiredLoaded
        }

        // If the user leaves and returns before the first fetch finishes, the flag is still false,
        // so another fetch is launched.
        if (!isLoaded) {
            // 如果数据未加载，则加载对应状态的数据
            loadOrdersByStatus(status)
        } else {
            // 如果数据已加载，根据缓存数据设置加载状态
            updateLoadingStateForCachedData(status)
        }
    }
}
