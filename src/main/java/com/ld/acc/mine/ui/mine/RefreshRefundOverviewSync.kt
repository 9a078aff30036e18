/*
 * Passes the data of a successful refund-overview response, along with userId, to the view model's
 * syncVipEntryState.
 */
package com.ld.acc.mine.ui.mine

import com.ld.acc.core.data.module.OrderRefundOverviewVo
import com.ld.acc.core.net.response.ApiResponse

internal suspend fun MineViewModel.refreshRefundOverviewSync(
    userId: String,
    result: ApiResponse.Success<OrderRefundOverviewVo>
) {
    syncVipEntryState(userId, result.data)
}
