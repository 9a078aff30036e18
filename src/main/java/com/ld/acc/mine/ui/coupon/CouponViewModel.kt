/*
 * Holds the coupon screen's state as one CouponsUiState flow with a separate CouponTabState for
 * the unused, used and expired lists, each fetched from AccountRepository by a numeric status.
 * Construction starts a fetch for the unused tab. switchCouponType marks the current type and
 * either fetches that tab or rebuilds its loading state from the list it already holds, while
 * refresh and retry fetch again with the pull-to-refresh flag set. A fetch stores the data first,
 * then sets the tab's loading state and loaded mark, and clears the refresh flag. Failures also go
 * to the shared ApiResponse.errorListener.
 */
package com.ld.acc.mine.ui.coupon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ld.acc.core.data.module.Coupon
import com.ld.acc.core.data.module.CouponType
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.AppNavigator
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

@HiltViewModel
class CouponViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val navigator: AppNavigator,
) : ViewModel() {

    /**
     * All three tab states live inside this single state, so switching tabs keeps each tab's last
     * list and loading state.
     */
    private val _uiState = MutableStateFlow(CouponsUiState())
    val uiState: StateFlow<CouponsUiState> = _uiState.asStateFlow()

    init {
        // The first fetch runs without isRefresh, so the unused tab shows its own Loading state
        // rather than the refresh indicator.
        loadCoupons(CouponType.UNUSED)
    }

    /**
     * 获取指定 Tab 的状态
     */
    private fun getTabState(type: CouponType): CouponTabState {
        // Any type outside the three handled ones falls back to the unused tab, matching the
        // status 1 fallback in loadCoupons.
        return when (type) {
            CouponType.UNUSED -> _uiState.value.unusedTabState
            CouponType.USED -> _uiState.value.usedTabState
            CouponType.EXPIRED -> _uiState.value.expiredTabState
            else -> _uiState.value.unusedTabState
        }
    }

    /**
     * Example: loadCoupons(USED, isRefresh = true) sets isRefreshing and leaves the used tab's
     * loading state as it was, so its current list stays on screen. It then requests status 2 and,
     * on success, stores the list, sets Success or Empty with loaded = true, and clears
     * isRefreshing.
     */
    private fun loadCoupons(type: CouponType, isRefresh: Boolean = false) {
        viewModelScope.launch {
            // 刷新时使用独立的刷新状态
            if (isRefresh) {
                _uiState.update { it.copy(isRefreshing = true) }
            } else {
                // 首次加载更新对应tab的loadingState
                updateTabLoadingState(type, LoadingState.Loading)
            }

            // 根据类型映射到对应的status参数
            // 未使用: 1, 已使用: 2, 已过期: 0
            val status = when (type) {
                CouponType.UNUSED -> 1  // 未使用
                CouponType.USED -> 2    // 已使用
                CouponType.EXPIRED -> 0 // 已过期
                else -> 1
            }

            // 调用获取优惠券列表接口，传递对应tab的status
            val response = accountRepository.getCoupons(status)

            when (response) {
                is ApiResponse.Success -> {
                    // The list is stored even when it is empty, so an empty response replaces the
                    // tab's previous coupons instead of keeping them.
                    val coupons = response.data
                    // 更新对应tab的数据
                    updateTabData(type, coupons)
                    // The same empty-message table appears in updateLoadingStateForCachedData, so
                    // a change to the wording must be made in both places.
                    val loadingState = if (coupons.isEmpty()) {
                        val emptyMessage = when (type) {
                            CouponType.UNUSED -> "暂无优惠券"
                            CouponType.USED -> "暂无已使用优惠券"
                            CouponType.EXPIRED -> "暂无已过期优惠券"
                            else -> "暂无数据"
                        }
                        LoadingState.Empty(
                            message = emptyMessage,
                            actionText = "刷新"
                        )
                    } else {
                        LoadingState.Success
                    }
                    // 更新对应tab的loadingState并标记为已加载
                    updateTabLoadingState(type, loadingState, setLoaded = true)
                    // 刷新完成，重置刷新状态
                    if (isRefresh) {
                        _uiState.update { it.copy(isRefreshing = false) }
                    }
                }

                is ApiResponse.BizError -> {
                    // On a business error the tab keeps whatever list it held before; only its
                    // loading state becomes Error, and loaded is still set to true.
                    val message = response.getFormattedErrorMessage()
                    // 更新对应tab的loadingState并标记为已加载
                    updateTabLoadingState(type, LoadingState.Error(message), setLoaded = true)
                    // 刷新失败，重置刷新状态
                    if (isRefresh) {
                        _uiState.update { it.copy(isRefreshing = false) }
                    }
                    // The server's error code and the formatted message go to the global listener
                    // only when one is registered.
                    ApiResponse.errorListener?.invoke(response.errorCode, message)
                }

                is ApiResponse.UnknownError -> {
                    val message = response.getFormattedErrorMessage()
                    // 更新对应tab的loadingState并标记为已加载
                    updateTabLoadingState(type, LoadingState.Error(message), setLoaded = true)
                    // 刷新失败，重置刷新状态
                    if (isRefresh) {
                        _uiState.update { it.copy(isRefreshing = false) }
                    }
                    // Here the listener receives -1 in place of a response error code.
                    ApiResponse.errorListener?.invoke(-1, message)
                }
            }
        }
    }

    /**
     * 从缓存数据更新loadingState（用于只更新类型的情况）
     */
    private fun updateLoadingStateForCachedData(type: CouponType) {
        // Works from the stored list only, with no network call, and leaves the loaded mark
        // unchanged because setLoaded keeps its default of false.
        val tabState = getTabState(type)
        val loadingState = if (tabState.data.isEmpty()) {
            val emptyMessage = when (type) {
                CouponType.UNUSED -> "暂无优惠券"
                CouponType.USED -> "暂无已使用优惠券"
                CouponType.EXPIRED -> "暂无已过期优惠券"
                else -> "暂无数据"
            }
            LoadingState.Empty(
                message = emptyMessage,
                actionText = "刷新"
            )
        } else {
            LoadingState.Success
        }
        updateTabLoadingState(type, loadingState)
    }

    /**
     * 更新指定 Tab 的数据
     */
    private fun updateTabData(type: CouponType, coupons: List<Coupon>) {
        // Only the matching tab's data field changes here; its loading state and loaded mark are
        // written separately by updateTabLoadingState.
        _uiState.update { state ->
            when (type) {
                CouponType.UNUSED -> state.copy(unusedTabState = state.unusedTabState.copy(data = coupons))
                CouponType.USED -> state.copy(usedTabState = state.usedTabState.copy(data = coupons))
                CouponType.EXPIRED -> state.copy(expiredTabState = state.expiredTabState.copy(data = coupons))
                else -> state
            }
        }
    }

    /**
     * 更新指定 Tab 的loadingState
     */
    private fun updateTabLoadingState(type: CouponType, loadingState: LoadingState, setLoaded: Boolean = false) {
        // setLoaded can only turn loaded on; passing false keeps the previous value, so a tab that
        // has been loaded once never goes back to unloaded.
        _uiState.update { state ->
            when (type) {
                CouponType.UNUSED -> state.copy(
                    unusedTabState = state.unusedTabState.copy(
                        loadingState = loadingState,
                        loaded = if (setLoaded) true else state.unusedTabState.loaded  // 设置已加载标记
                    )
                )

                CouponType.USED -> state.copy(
                    usedTabState = state.usedTabState.copy(
                        loadingState = loadingState,
                        loaded = if (setLoaded) true else state.usedTabState.loaded  // 设置已加载标记
                    )
                )

                CouponType.EXPIRED -> state.copy(
                    expiredTabState = state.expiredTabState.copy(
                        loadingState = loadingState,
                        loaded = if (setLoaded) true else state.expiredTabState.loaded  // 设置已加载标记
                    )
                )

                else -> state
            }
        }
    }

    /**
     * 切换优惠券类型（Tab 切换）
     * 只更新对应tab的数据和loadingState
     */
    fun switchCouponType(type: CouponType) {
        // currentType changes at once, before any fetch, because loadCoupons only launches a
        // coroutine and returns.
        _uiState.update { it.copy(currentType = type) }
        // 检查该 Tab 是否已加载过数据
        val tabState = getTabState(type)
        // loaded is also set after a failed fetch, so a tab whose state is Error is fetched
        // again on switching instead of being shown from the data it still holds.
        if (!tabState.loaded || tabState.loadingState is LoadingState.Error) {
            // 如果未加载过或之前失败，则加载数据
            loadCoupons(type)
        } else {
            // 如果已加载过，使用缓存数据并更新loadingState
            updateLoadingStateForCachedData(type)
        }
    }

    /**
     * 刷新当前 Tab 的数据
     */
    fun refresh(type: CouponType) {
        // This passes the same arguments as retry, so a tab in Error keeps showing that state
        // until the new response arrives, with only the refresh indicator showing progress.
        loadCoupons(type, isRefresh = true)
    }

    fun navigateBack() {
        navigator.navigateBack()
    }

    fun onCouponClick(coupon: Coupon) {
        // 可以跳转到使用优惠券的页面
        navigator.navigateToVip()
    }

    /**
     * 重试加载优惠券（用于Error状态重试）
     * 使用对应tab的status参数进行刷新
     */
    fun retry(type: CouponType) {
        loadCoupons(type, isRefresh = true)
    }
}
