/*
 * Runs a payment through UserSdkManager.orderPay and turns the Result into two maps for the bridge
 * callback. The first map holds success, message and, when payment succeeds, order details. The
 * second holds isCancel and paymentStatus: SUCCESS, CANCEL, FAIL, or ERROR when an exception
 * escapes. A toast is shown only when payment succeeds.
 */
package com.ld.acc.core.widget

import android.app.Activity
import com.ld.acc.core.sdk.CancelOrderPayException
import com.ld.acc.core.sdk.PayMethod
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ToastUtils

internal suspend fun payOrderFlow(
    activity: Activity,
    payMethod: PayMethod,
    orderId: String,
    amount: Long,
    productId: String,
    productName: String,
    productDesc: String,
    userId: String?,
    couponId: Int?,
    paySdkOptions: PaySdkOptions,
    callback: (Map<String, Any?>, Map<String, Any?>) -> Unit,
    params: Map<String, Any?>
) {
    try {
        // The SDK options go after couponId in this order: gameId, channel, sunChannel, appSecret.
        val payResult = UserSdkManager.orderPay(
            activity,
            payMethod,
            orderId,
            amount,
            productId,
            productName,
            productDesc,
            userId,
            couponId,
            paySdkOptions.gameId,
            paySdkOptions.channel,
            paySdkOptions.sunChannel,
            paySdkOptions.appSecret
        )

        if (payResult.isSuccess) {
            ToastUtils.showShortToast("支付成功")
            LogUtils.d("JSBridge", "支付成功: orderId=$orderId")
            // centerOrder is the order id from the SDK result, not the caller's orderId. payMethod
            // repeats the raw request parameter, and amount is sent as a string, so 990L becomes
            // "990".
            callback(
                mapOf(
                    "success" to true,
                    "message" to "支付成功",
                    "data" to mapOf(
                        "orderId" to orderId,
                        "centerOrder" to payResult.getOrNull()?.orderId,
                        "payMethod" to params["payMethod"],
                        "amount" to amount.toString(),
                        "productId" to productId,
                        "productName" to productName
                    )
                ),
                mapOf(
                    "isCancel" to false,
                    "paymentStatus" to "SUCCESS"
                )
            )
        } else {
            val error = payResult.exceptionOrNull()
            val errorMessage = error?.message ?: "支付失败"
            // Only a CancelOrderPayException counts as a user cancel and gives CANCEL, while any
            // other failure gives FAIL.
            val isCancel = error is CancelOrderPayException
            LogUtils.e("JSBridge", "支付失败: $errorMessage")
            callback(
                mapOf(
                    "success" to false,
                    "message" to errorMessage
                ),
                mapOf(
                    "isCancel" to isCancel,
                    "paymentStatus" to if (isCancel) "CANCEL" else "FAIL",
                    "errorType" to error?.javaClass?.simpleName
                )
            )
        }
    } catch (e: Exception) {
        // Exceptions thrown by orderPay or by the callback itself come here and report ERROR with
        // isCancel false.
        LogUtils.e("JSBridge", "支付过程中发生异常", e)
        callback(
            mapOf(
                "success" to false,
                "message" to "支付过程中发生异常: ${e.message}"
            ),
            mapOf(
                "isCancel" to false,
                "paymentStatus" to "ERROR",
                "errorType" to e.javaClass.simpleName
            )
        )
    }
}
