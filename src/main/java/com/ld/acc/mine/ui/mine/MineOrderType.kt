/*
 * Maps each order category to its query-type string; ALL_ORDERS has null.
 */
package com.ld.acc.mine.ui.mine

enum class MineOrderType(
    val queryType: String?,
) {
    PENDING_PAYMENT("toBePaid"),
    IN_PROGRESS("inProgress"),
    COMPLETED("finished"),
    REFUND_AFTER_SALE("afterSales"),
    ALL_ORDERS(null),
}
