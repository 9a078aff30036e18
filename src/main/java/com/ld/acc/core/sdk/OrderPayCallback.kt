/*
 * Maps the SDK's three payment outcomes onto a Result<PayResult> resumed on the caller's
 * continuation. Success carries uid and both order ids, and a failure message becomes a plain
 * Exception. A user cancel becomes CancelOrderPayException, so callers can tell it apart from
 * other failures.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.PayCallback
import kotlinx.coroutines.CancellableContinuation

/**
 * 订单支付回调.
 */
class OrderPayCallback(
    private val continuation: CancellableContinuation<Result<PayResult>>,
) : PayCallback {
    override fun paySuccess(
        uid: String?,
        orderId: String?,
        inOrderId: String?,
    ) {
        LogUtils.d("UserSdkManager", "orderPay, paySuccess , uid = $uid, orderId = $orderId, p2 = $inOrderId")
        // All three ids are passed through as received, nulls included.
        continuation.safeResume(
            Result.success(
                PayResult(
                    uid,
                    orderId,
                    inOrderId,
                ),
            ),
        )
    }

    override fun payFail(message: String?) {
        LogUtils.d("UserSdkManager", "orderPay, payFail , message = $message")
        continuation.safeResume(Result.failure(Exception(message)))
    }

    override fun payCancel() {
        LogUtils.d("UserSdkManager", "orderPay, payCancel")
        continuation.safeResume(Result.failure(CancelOrderPayException()))
    }
}
