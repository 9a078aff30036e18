/*
 * Supplies fixed sample data for previewing the orders card. It passes five entries, one per order
 * type, with badge counts 8, 23, 1, 1 and 0. It also sets 15dp of outer padding and a click
 * handler that does nothing, so no screen state or navigation is needed to render it.
 */
package com.ld.acc.mine.ui.mine.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ld.acc.mine.ui.mine.MineOrderEntry
import com.ld.acc.mine.ui.mine.MineOrderType
import com.ld.acc.ui.R

/**
 * 订单卡片预览
 */
object MineOrdersCardPreview {
    /**
     * Each time this composable lambda is called, it builds the same entry list again. The
     * remember call keeps one empty click lambda across recompositions, so the card receives the
     * same onEntryClick instance each time.
     */
    internal val content: @Composable () -> Unit = {
        MineOrdersCard(
            entries = listOf(
                MineOrderEntry(
                    title = R.string.mine_orders_pending_payment,
                    badgeCount = 8,
                    orderType = MineOrderType.PENDING_PAYMENT
                ),
                MineOrderEntry(
                    title = R.string.mine_orders_in_progress,
                    badgeCount = 23,
                    orderType = MineOrderType.IN_PROGRESS
                ),
                MineOrderEntry(
                    title = R.string.mine_orders_completed,
                    badgeCount = 1,
                    orderType = MineOrderType.COMPLETED
                ),
                MineOrderEntry(
                    title = R.string.mine_orders_refund_after_sale,
                    badgeCount = 1,
                    orderType = MineOrderType.REFUND_AFTER_SALE
                ),
                MineOrderEntry(
                    title = R.string.mine_orders_all_orders,
                    badgeCount = 0,
                    orderType = MineOrderType.ALL_ORDERS
                )
            ),
            modifier = Modifier.padding(15.dp),
            onEntryClick = remember { {} }
        )
    }
}
