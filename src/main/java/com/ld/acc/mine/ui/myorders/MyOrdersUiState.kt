/*
 * Holds the orders screen state: the selected status, one loading state shared by all tabs, and a
 * cached list for each status.
 */
package com.ld.acc.mine.ui.myorders

import androidx.compose.runtime.Immutable
import com.ld.acc.core.data.module.ConsumptionRecord
import com.ld.acc.ui.component.LoadingState

/**
 * Each loaded flag becomes true after the first fetch of its status that completes without an
 * exception, even if that fetch is empty.
 */
@Immutable
data class MyOrdersUiState(
    val currentStatus: OrderStatus = OrderStatus.ALL,
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val allOrders: List<ConsumptionRecord> = emptyList(),
    val activeOrders: List<ConsumptionRecord> = emptyList(),
    val expiredOrders: List<ConsumptionRecord> = emptyList(),
    val allLoaded: Boolean = false,
    val activeLoaded: Boolean = false,
    val expiredLoaded: Boolean = false
)
