/*
 * Runs one third-party order payment through UserSdkManager.orderPay and reports the outcome
 * through a callback that takes two maps. The first map holds success and message, plus order
 * details on success. The second map holds isCancel and paymentStatus, plus the error class name
 * on failure. A returned failure is reported as CANCEL or FAIL, depending on its exception type.
 * An exception thrown inside the try block is reported as ERROR instead.
 */
package com.ld.acc.core.widget

import android.app.Activity
import com.ld.acc.core.sdk.CancelOrderPayException
import com.ld.acc.core.sdk.PayMethod
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ToastUtils

internal class ThirdPayOrderFlow(
    private val activity: Activity,
    private val payMethod: PayMethod,
    private val orderId: String,
    private val amount: Long?,
    private val productId: String?,
    private val productName: String?,
    private val productDesc: String?,
    private val userId: String?,
    private val couponId: Int?,
    private val paySdkOptions: PaySdkOptions,
    private val callback: (Map<String, Any?>, Map<String, Any?>) -> Unit,
    private val params: Map<String, Any?>
) {

    /**
     * Suspends while orderPay runs. A null amount throws at the non-null assertion, and the catch
     * block reports it as ERROR.
     */
    suspend fun run() {
        try {
            // gameId, channel, sunChannel and appSecret come from paySdkOptions; every other
            // argument is passed through from the constructor.
            val payResult = UserSdkManager.orderPay(
                activity,
                payMethod,
                orderId,
                amount!!,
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
                LogUtils.d("JSBridge", "第三方支付成功: orderId=$orderId")
                // centerOrder is the orderId inside the returned payload, or null if there is
                // none. payMethod is echoed from the raw params rather than the typed field, and
                // amount is sent as a string.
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
                // Uses the fixed failure text when the failure has no exception or its exception
                // has no message.
                val message = payResult.exceptionOrNull()?.message ?: "支付失败"
                // Only CancelOrderPayException counts as a user cancel; any other failure is
                // reported as FAIL.
                val isCancel = payResult.exceptionOrNull() is CancelOrderPayException
                LogUtils.e("JSBridge", "第三方支付失败: $message")
                callback(
                    mapOf(
                        "success" to false,
                        "message" to message
                    ),
                    mapOf(
                        "isCancel" to isCancel,
                        "paymentStatus" to if (isCancel) "CANCEL" else "FAIL",
                        "errorType" to payResult.exceptionOrNull()?.javaClass?.simpleName
                    )
                )
            }
        } catch (e: Exception) {
            // Reached for exceptions thrown during the try block, such as from orderPay or the
            // amount assertion, rather than for a returned failure Result.
            LogUtils.e("JSBridge", "第三方支付过程中发生异常", e)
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
}
