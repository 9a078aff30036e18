/*
 * Handles a tap on a mine screen order entry; all other order types do nothing.
 */
package com.ld.acc.mine.ui.mine

/** 点击已完成或退款售后订单入口时清除角标并保存最新订单标记。 */
internal suspend fun handleOrderEntryClick(
    orderEntry: MineOrderEntry,
    viewModel: MineViewModel
) {
    if (
        orderEntry.orderType == MineOrderType.COMPLETED ||
        orderEntry.orderType == MineOrderType.REFUND_AFTER_SALE
    ) {
        viewModel.clearOrderBadge(orderEntry.orderType)
        // Runs after the badge is cleared and stores the entry's lastOrderFlag under its order
        // type.
        viewModel.saveLocalLastOrderFlag(
            orderEntry.orderType,
            orderEntry.lastOrderFlag
        )
    }
}
