/*
 * Asks the account repository to create an order for the product and optional coupon, and returns
 * its ApiResponse unchanged.
 */
package com.ld.acc.core.widget

import com.ld.acc.core.data.module.OrderInfo
import com.ld.acc.core.net.response.ApiResponse

internal suspend fun createOrderResponse(
    operations: LdBoostBridgeOperations,
    productId: String,
    couponId: Int?
): ApiResponse<OrderInfo> {
    return operations.accountRepository.createOrder(
        productId,
        couponId
    )
}
