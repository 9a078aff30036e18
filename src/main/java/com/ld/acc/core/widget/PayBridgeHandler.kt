/*
 * Handles a payment request from the JS bridge and reports back through the callback. It records a
 * request event, validates the params, makes sure the user is logged in and real-name verified
 * (navigating and re-checking if needed), checks the payment SDK and the hosting Activity, then
 * creates an order on the IO dispatcher. On success it hands the order to payOrderFlow on the main
 * dispatcher. Every early exit calls the callback once with a result map and an extras map holding
 * isCancel, paymentStatus and errorType, then returns. onResult reads the same keys from a
 * finished payment to send recharge and result analytics.
 */
package com.ld.acc.core.widget

import android.app.Activity
import android.content.MutableContextWrapper
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackAdRecharge
import com.ld.acc.core.data.module.OrderInfo
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getErrorMessageOrNull
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * JSBridge 支付处理器
 * 处理 JS 发起的支付请求，并在支付结束后回调 JS
 */
internal class PayBridgeHandler(
    private val operations: LdBoostBridgeOperations,
) : AsyncBridgeHandler {

    /**
     * Runs the checks in a fixed order and stops at the first one that fails. Later steps depend
     * on earlier ones: the order is created only for a logged-in, verified user, and the payment
     * flow needs the order number and amount returned by the server.
     */
    override suspend fun handleAsync(
        params: Map<String, Any?>,
        callback: (Map<String, Any?>, Map<String, Any?>) -> Unit
    ) {
        try {
            LogUtils.d("JSBridge", "开始处理支付请求: ${operations.maskSensitiveParams(params)}")
            
            // 统计支付请求事件（参数校验之前）
            try {
                // productAmount arrives in yuan as a string, so "12.5" gives 1250.0 fen. A missing
                // or non-numeric value gives 0.0.
                val payAmountYuan = (params["productAmount"] as? String)?.toDoubleOrNull() ?: 0.0
                val payAmountFen = payAmountYuan * 100.0
                AnalyticsManager.trackEvent(
                    eventName = "MemberPaymentRequest",
                    params = AnalyticsManager.ParamsBuilder()
                        .putString("member_id", params["productId"] as? String ?: "")
                        .putString("member_name", params["productName"] as? String ?: "")
                        .putNumber("pay_amount", payAmountFen)
                        .putString("payment_channel", params["payMethod"] as? String ?: "")
                        .build()
                )
            } catch (e: Exception) {
                // A failure while building or sending the request event is only printed, so
                // analytics can never block the payment.
                e.printStackTrace()
            }
            
            // 1. 验证支付参数
            val validationError = operations.validatePayParams(params)
            // validatePayParams returns an error message, or null when the params are acceptable.
            // A message ends the request as a FAIL that was not cancelled.
            if (validationError != null) {
                LogUtils.e("JSBridge", "支付参数验证失败: $validationError")
                callback.invoke(
                    mapOf("success" to false, "message" to validationError),
                    mapOf("isCancel" to false, "paymentStatus" to "FAIL", "errorType" to "ValidationError")
                )
                return
            }
            
            // 2. 确保已登录
            if (operations.userStateReader.isLogin().not()) {
                // This suspends until the login navigation finishes. The state is checked again
                // afterwards because the user may leave without logging in. That case is reported
                // as a cancel, not a failure.
                operations.appNavigator.navigateToLoginSuspend()

                // 再次检查登录状态
                if (operations.userStateReader.isLogin().not()) {
                    LogUtils.w("JSBridge", "用户未登录，无法进行支付")
                    callback.invoke(
                        mapOf("success" to false, "message" to "请先登录后再进行支付"),
                        mapOf("isCancel" to true, "paymentStatus" to "CANCEL", "errorType" to "NotLoggedIn")
                    )
                    return
                }
            }
            
            // 3. 确保已实名认证
            if (operations.userStateReader.userBaseInfo().userInfo.hadAuthRealName != true) {
                // hadAuthRealName is compared with true, so a null value also counts as unverified
                // and triggers the real-name flow. The start event is recorded inside the
                // navigation block, just before navigating.
                operations.appNavigator.awaitNavigation {
                    // 跳转到实名认证
                    AnalyticsManager.trackEvent(
                        eventName = "RealNameAuthStart",
                        params = AnalyticsManager.ParamsBuilder().putString("trigger_source", "充值会员").build()
                    )
                    navigateToRealNameAuth()
                }

                // 再次检查实名认证状态
                if (operations.userStateReader.userBaseInfo().userInfo.hadAuthRealName != true) {
                    LogUtils.w("JSBridge", "用户未实名认证，无法进行支付")
                    callback.invoke(
                        mapOf("success" to false, "message" to "请先完成实名认证后再进行支付"),
                        mapOf("isCancel" to true, "paymentStatus" to "CANCEL", "errorType" to "NotRealNameAuth")
                    )
                    return
                }
            }
            
            // 4. 检查 UserSdkManager 是否已初始化
            if (UserSdkManager.isInitialized().not()) {
                LogUtils.e("JSBridge", "UserSdkManager未初始化")
                callback.invoke(
                    mapOf("success" to false, "message" to "支付SDK未初始化，请稍后重试"),
                    mapOf("isCancel" to false, "paymentStatus" to "FAIL", "errorType" to "SDKNotInitialized")
                )
                return
            }
            
            // 获取 Activity 上下文（WebViewManager 创建的 WebView 以 MutableContextWrapper 包着页面的 Activity）
            val activity = operations.webView.context.let { (it as? MutableContextWrapper)?.baseContext ?: it } as? Activity
            // If the WebView's context, after unwrapping one MutableContextWrapper, is not an
            // Activity, the payment cannot be launched.
            if (activity == null) {
                LogUtils.e("JSBridge", "无法获取Activity上下文")
                callback.invoke(
                    mapOf("success" to false, "message" to "无法获取Activity上下文"),
                    mapOf("isCancel" to false, "paymentStatus" to "FAIL", "errorType" to "ActivityContextError")
                )
                return
            }

                // These unchecked casts and the !! rely on the params having passed validation. A
                // missing or mistyped key throws here and ends up in the outer catch. A couponId
                // given as a decimal is truncated by toInt, so 3.7 becomes 3.
                val payMethod = operations.parsePayMethod(params["payMethod"] as String)!!

                val productId = params["productId"] as String

                val productName = params["productName"] as String

                val productDesc = params["productDesc"] as String

                val userId = operations.parseStringParam(params, "userId")
            
                // couponId 支持小数（需要转换为整数）
                val couponId = (params["couponId"] as? Number)?.toInt()

            val paySdkOptions = operations.parsePaySdkOptions(params)

                val gameId = paySdkOptions.gameId

                val channel = paySdkOptions.channel

                val sunChannel = paySdkOptions.sunChannel

                // 只记录 appSecret 是否已配置
                val appSecretInjected = !paySdkOptions.appSecret.isNullOrEmpty()

                LogUtils.d("JSBridge", "支付参数: payMethod=$payMethod, productId=$productId, userId=$userId, couponId=$couponId, gameId=$gameId, channel=$channel, sunChannel=$sunChannel, appSecretSet=$appSecretInjected")
            
            // 5. 在 IO 线程中创建订单
            LogUtils.d("JSBridge", "开始创建订单...")
            // Order creation runs on the IO dispatcher with only productId and couponId. Execution
            // resumes on the caller's dispatcher with an ApiResponse.
            val orderResponse = withContext(Dispatchers.IO) {
                createOrderResponse(operations, productId, couponId)
            }
            
            // Any response other than Success goes to the else branch. That branch reports
            // CreateOrderError with the server message, if there is one.
            if (orderResponse is ApiResponse.Success) {
                val orderInfo = orderResponse.getOrNull<OrderInfo>()
                if (orderInfo == null) {
                    LogUtils.e("JSBridge", "订单信息为空")
                    callback.invoke(
                        mapOf("success" to false, "message" to "订单信息为空"),
                        mapOf("isCancel" to false, "paymentStatus" to "FAIL", "errorType" to "OrderInfoNull")
                    )
                    return
                }
                
                val orderNo = orderInfo.orderNo
                val orderAmount = orderInfo.orderMoney
                
                // A Success response is still checked for content: a null body, an empty order
                // number and a non-positive amount each end the request as FAIL.
                if (orderNo.isEmpty()) {
                    LogUtils.e("JSBridge", "订单号为空")
                    callback.invoke(
                        mapOf("success" to false, "message" to "订单号为空"),
                        mapOf("isCancel" to false, "paymentStatus" to "FAIL", "errorType" to "OrderIdEmpty")
                    )
                    return
                }
                
                // 验证金额
                if (orderAmount <= 0) {
                    // Zero counts as invalid as well, so only orderMoney values above 0 reach the
                    // payment flow.
                    LogUtils.e("JSBridge", "订单金额无效: $orderAmount")
                    callback.invoke(
                        mapOf("success" to false, "message" to "订单金额无效"),
                        mapOf("isCancel" to false, "paymentStatus" to "FAIL", "errorType" to "InvalidAmount")
                    )
                    return
                }
                
                // From here handleAsync does not call the callback itself. It launches
                // payOrderFlow in a separate coroutine and hands it the callback and the original
                // params, so the payment's outcome arrives later from that flow.
                LogUtils.d("JSBridge", "订单创建成功: orderId=$orderNo, amount=$orderAmount")
                
                // 切回主线程启动支付
                operations.launch(Dispatchers.Main) {
                    try {
                        // 启动支付流程，结果由支付流程回调
                        LogUtils.d("JSBridge", "开始启动支付流程: orderId=$orderNo, amount=$orderAmount")
                        payOrderFlow(
                            activity, payMethod, orderNo, orderAmount, productId, productName, productDesc,
                            userId, couponId, paySdkOptions, callback, params
                        )
                    } catch (e: Exception) {
                        // The outer catch does not cover the launched coroutine, so errors from
                        // starting the flow are caught here and reported as ERROR with errorType
                        // LaunchPaymentError.
                        LogUtils.e("JSBridge", "启动支付失败", e)
                        callback.invoke(
                            mapOf("success" to false, "message" to "启动支付失败: ${e.message}"),
                            mapOf("isCancel" to false, "paymentStatus" to "ERROR", "errorType" to "LaunchPaymentError")
                        )
                    }
                }
            } else {
                // 创建订单失败
                LogUtils.e("JSBridge", "创建订单失败: ${orderResponse.getErrorMessageOrNull}")
                // The same error message is logged and sent to JS. When the response has no
                // message, the text reads as null.
                callback.invoke(
                    mapOf("success" to false, "message" to "创建订单失败: ${orderResponse.getErrorMessageOrNull}"),
                    mapOf("isCancel" to false, "paymentStatus" to "FAIL", "errorType" to "CreateOrderError")
                )
            }
        } catch (e: Exception) {
            // This catches anything thrown before the launch, including the casts above. errorType
            // is the exception's simple class name, for example ClassCastException.
            LogUtils.e("JSBridge", "处理支付请求时发生异常", e)
            callback.invoke(
                mapOf("success" to false, "message" to "处理支付请求失败: ${e.message}"),
                mapOf("isCancel" to false, "paymentStatus" to "ERROR", "errorType" to e.javaClass.simpleName)
            )
        }
    }

    /**
     * Called with the original request params, the result map and the extras from a finished
     * payment. It only sends analytics and does not call any JS callback.
     */
    override fun onResult(
        methodName: String,
        params: Map<String, Any?>,
        result: Map<String, Any?>,
        extras: Map<String, Any?>
    ) {
        try {
            val success = result["success"] as? Boolean ?: false
            // failure_reason stays empty on success even if a message is present.
            val message = if (success) "" else (result["message"] as? String ?: "")
            // 从 data 中提取 orderId（centerOrder）
            val data = result["data"] as? Map<*, *>
            // The order id is read from data.centerOrder as a string. It is empty when data or the
            // key is missing.
            val orderId = (data?.get("centerOrder")?.toString()) ?: ""

            val isCancel = extras["isCancel"] as? Boolean ?: false
            // isCancel takes priority: a cancelled payment is reported as CANCELED whatever
            // paymentStatus says. Otherwise an explicit paymentStatus is used, and only without
            // one does success map to SUCCESS or FAIL.
            val paymentStatus = when {
                isCancel == true -> "CANCELED"
                else -> (extras["paymentStatus"] as? String) ?: if (success) "SUCCESS" else "FAIL"
            }
            val errorType = extras["errorType"] as? String
            
            // 支付结束后上报埋点
            val productAmount = (params["productAmount"] as? String)?.toDoubleOrNull() ?: 0.0
            // 金额（元 → 分）
            val amount = productAmount * 100.0
            
            // 使用统一的充值打点方法
            if (success) {
                // The recharge event is sent only on success, with the amount in fen from the
                // request's productAmount rather than the order's amount.
                AnalyticsManager.trackAdRecharge(
                    userId = operations.userStateReader.userId(),
                    relateId = orderId,
                    amount = amount
                )
            }
            
            // 支付结束打点统计会员数据：MemberPaymentResult
            AnalyticsManager.trackEvent(
                eventName = "MemberPaymentResult",
                params = AnalyticsManager.ParamsBuilder()
                    .putString("member_id", params["productId"] as? String ?: "")
                    .putString("member_name", params["productName"] as? String ?: "")
                    .putNumber("pay_amount", amount)
                    .putString("order_id", orderId)
                    .putString("payment_channel", params["payMethod"] as? String ?: "")
                    .putString("payment_status", paymentStatus)
                    .putString("failure_reason", message)
                    .build()
            )
        } catch (e: Exception) {
            // Analytics errors are logged and swallowed so that they never reach the bridge.
            LogUtils.e("JSBridge", "支付埋点统计时出错", e)
        }
    }
}
