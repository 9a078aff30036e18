/*
 * Describes one order shortcut on the Mine screen: a string-resource title, an optional badge
 * count and last-order flag, and the MineOrderType it opens. The companion keeps the default
 * entries in list order.
 */
package com.ld.acc.mine.ui.mine

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import com.ld.acc.ui.R as AppResources

@Immutable
data class MineOrderEntry(
    @StringRes val title: Int,
    val badgeCount: Int? = null,
    val orderType: MineOrderType,
    val lastOrderFlag: String? = null,
) {
    companion object {
        /**
         * Internal to the module, and every default leaves badgeCount and lastOrderFlag null, so
         * no badge or flag shows by default.
         */
        internal val defaultOrderEntries = listOf(
            MineOrderEntry(title = AppResources.string.mine_orders_pending_payment, orderType = MineOrderType.PENDING_PAYMENT),
            MineOrderEntry(title = AppResources.string.mine_orders_in_progress, orderType = MineOrderType.IN_PROGRESS),
            MineOrderEntry(title = AppResources.string.mine_orders_completed, orderType = MineOrderType.COMPLETED),
            MineOrderEntry(title = AppResources.string.mine_orders_refund_after_sale, orderType = MineOrderType.REFUND_AFTER_SALE),
            MineOrderEntry(title = AppResources.string.mine_orders_all_orders, orderType = MineOrderType.ALL_ORDERS),
        )
    }
}
