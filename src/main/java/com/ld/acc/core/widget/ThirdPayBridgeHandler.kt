/*
 * Handles a web page's request, made through the JavaScript bridge, to pay through a third-party
 * channel, and records analytics for the request and its outcome. handleAsync logs a masked copy
 * of the params and sends a request event. It then runs a chain of checks: validation, order id,
 * amount, login, real-name auth, SDK readiness and Activity lookup. Each failing check sends one
 * callback with success=false and returns. When every check passes, it starts ThirdPayOrderFlow on
 * the main dispatcher with the parsed values and the same callback, and that flow answers the
 * page. onResult is called separately with the request params and the result maps, and only
 * records analytics; every helper comes from the shared operations object.
 */
package com.ld.acc.core.widget

import android.app.Activity
import android.content.MutableContextWrapper
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackAdRecharge
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 第三方支付JSBridge处理器
 * 
 * 职责：处理Web页面发起的第三方支付请求
 */
internal class ThirdPayBridgeHandler(
    private val operations: LdBoostBridgeOperations
) : AsyncBridgeHandler {

    /**
     * 异步处理第三方支付方法
     * 
     * 支付流程：
     * 1. 参数验证（直接使用前端传入的金额和订单号）
     * 2. 登录状态检查，未登录跳转登录页
     * 3. 实名认证检查，未认证跳转实名认证页
     * 4. 直接调用 SDK 支付
     * 
     * @param params JavaScript 传入的支付参数，包含以下字段：
     * - payMethod: 支付方式（必填）
     * - orderId: 订单号（必填）- 订单唯一标识
     * - productAmount: 支付金额（必填）
     * - productId: 商品ID（必填）- 商品唯一标识
     * - productName: 商品名称（必填）- 商品名称
     * - productDesc: 商品描述（必填）- 商品描述信息
     * - userId: 用户ID（可选）
     * - couponId: 优惠券ID（可选）- 优惠券标识
     * @param callback 回调函数，接收两个参数：
     * - resultMap: 支付结果数据，包含success字段和相关数据
     * - extraData: 额外信息，包含isCancel字段标识是否取消
     */
    override suspend fun handleAsync(
        params: Map<String, Any?>,
        callback: (resultMap: Map<String, Any?>, extraData: Map<String, Any?>) -> Unit
    ) {
        // The log line uses the output of operations.maskSensitiveParams, never the raw params
        // map.
        val maskedParams = operations.maskSensitiveParams(params)
        LogUtils.d("JSBridge", "开始处理第三方支付请求: $maskedParams")

        // 1. 支付请求埋点，直接使用传入的金额用于统计
        try {
            // The amount goes to analytics as a Double; if it is missing or cannot be parsed, 0.0
            // is sent, so the request event is still recorded.
            val orderAmount = operations.parseProductAmountInCents(params["productAmount"])?.toDouble() ?: 0.0
            AnalyticsManager.trackEvent(
                "MemberPaymentRequest",
                AnalyticsManager.ParamsBuilder()
                    .putString("member_id", params["productId"] as? String ?: "")
                    .putString("member_name", params["productName"] as? String ?: "")
                    .putNumber("pay_amount", orderAmount)
                    .putString("payment_channel", params["payMethod"] as? String ?: "")
                    .build()
            )
        } catch (error: Exception) {
            // An analytics failure is only printed, and processing goes on to validation, because
            // this try is separate from the payment logic below.
            error.printStackTrace()
        }

        // Any exception thrown by the checks or parsing below ends in the catch at the bottom,
        // which sends an ERROR callback.
        try {
            // 2. 参数验证
            operations.validatePayParams(params)?.let { validationError ->
                LogUtils.e("JSBridge", "第三方支付参数验证失败: $validationError")
                // Every early failure uses the same shape: resultMap holds success and message,
                // and extraData holds isCancel, paymentStatus and errorType.
                val resultMap = mapOf(
                    "success" to false,
                    "message" to validationError
                )
                val extraData = mapOf(
                    "isCancel" to false,
                    "paymentStatus" to "FAIL",
                    "errorType" to "ValidationError"
                )
                callback(resultMap, extraData)
                // Returning right after the callback means each failed check answers the page
                // exactly once.
                return
            }

            // 3. 获取订单号，直接使用传入的金额
            val orderId = operations.parseStringParam(params, "orderId")
            // A null orderId and an empty string are both rejected with OrderIdEmpty.
            if (orderId.isNullOrEmpty()) {
                LogUtils.e("JSBridge", "第三方支付订单号为空")
                val resultMap = mapOf(
                    "success" to false,
                    "message" to "订单号不能为空"
                )
                val extraData = mapOf(
                    "isCancel" to false,
                    "paymentStatus" to "FAIL",
                    "errorType" to "OrderIdEmpty"
                )
                callback(resultMap, extraData)
                return
            }
            
            // 获取有效的支付金额（直接使用传入的金额）
            val productAmount = operations.parseProductAmountInCents(params["productAmount"])
            // parseProductAmountInCents yields null here when the amount is absent or has the
            // wrong format.
            if (productAmount == null) {
                LogUtils.e("JSBridge", "第三方支付金额为空或格式错误")
                val resultMap = mapOf(
                    "success" to false,
                    "message" to "商品价格不能为空或格式错误"
                )
                val extraData = mapOf(
                    "isCancel" to false,
                    "paymentStatus" to "FAIL",
                    "errorType" to "InvalidAmount"
                )
                callback(resultMap, extraData)
                return
            }
            
            // A parsed amount of 0 or below is refused with the same InvalidAmount type but a
            // different message than a missing amount.
            if (productAmount <= 0) {
                LogUtils.e("JSBridge", "第三方支付订单金额无效: $productAmount")
                val resultMap = mapOf(
                    "success" to false,
                    "message" to "订单金额无效"
                )
                val extraData = mapOf(
                    "isCancel" to false,
                    "paymentStatus" to "FAIL",
                    "errorType" to "InvalidAmount"
                )
                callback(resultMap, extraData)
                return
            }

            // 4. 检查用户登录状态
            if (!operations.userStateReader.isLogin()) {
                // This suspends until the login screen flow returns, so the login state read on
                // the next line reflects what the user did there.
                operations.appNavigator.navigateToLoginSuspend()
                
                // A user who is still logged out after the login screen is reported as a cancel
                // (isCancel true, CANCEL), not as a failure.
                if (!operations.userStateReader.isLogin()) {
                    LogUtils.w("JSBridge", "用户未登录，无法进行第三方支付")
                    val resultMap = mapOf(
                        "success" to false,
                        "message" to "请先登录后再进行支付"
                    )
                    val extraData = mapOf(
                        "isCancel" to true,
                        "paymentStatus" to "CANCEL",
                        "errorType" to "NotLoggedIn"
                    )
                    callback(resultMap, extraData)
                    return
                }
            }

            // 5. 检查实名认证状态
            if (!operations.userStateReader.userBaseInfo().userInfo.hadAuthRealName) {
                // Inside the block, a RealNameAuthStart event is recorded before
                // navigateToRealNameAuth is called; awaitNavigation suspends until that navigation
                // finishes.
                operations.appNavigator.awaitNavigation {
                    AnalyticsManager.trackEvent(
                        "RealNameAuthStart",
                        AnalyticsManager.ParamsBuilder()
                            .putString("trigger_source", "充值会员")
                            .build()
                    )
                    navigateToRealNameAuth()
                }
                
                // The auth flag is read again after returning from the auth screen; if it is still
                // false, the result is a cancel, as with login.
                if (!operations.userStateReader.userBaseInfo().userInfo.hadAuthRealName) {
                    LogUtils.w("JSBridge", "用户未实名认证，无法进行第三方支付")
                    val resultMap = mapOf(
                        "success" to false,
                        "message" to "请先完成实名认证后再进行支付"
                    )
                    val extraData = mapOf(
                        "isCancel" to true,
                        "paymentStatus" to "CANCEL",
                        "errorType" to "NotRealNameAuth"
                    )
                    callback(resultMap, extraData)
                    return
                }
            }

            // 6. 检查SDK是否已初始化
            if (!UserSdkManager.isInitialized()) {
                // This check runs after login and auth, so a user may pass through those screens
                // before the SDK is found not ready.
                LogUtils.e("JSBridge", "UserSdkManager未初始化")
                val resultMap = mapOf(
                    "success" to false,
                    "message" to "支付SDK未初始化，请稍后重试"
                )
                val extraData = mapOf(
                    "isCancel" to false,
                    "paymentStatus" to "FAIL",
                    "errorType" to "SDKNotInitialized"
                )
                callback(resultMap, extraData)
                return
            }

            // 7. 获取Activity上下文（WebViewManager 创建的 WebView 以 MutableContextWrapper 包着页面的 Activity）
            val activity = operations.webView.context.let { (it as? MutableContextWrapper)?.baseContext ?: it } as? Activity
            if (activity == null) {
                LogUtils.e("JSBridge", "无法获取Activity上下文")
                val resultMap = mapOf(
                    "success" to false,
                    "message" to "无法获取Activity上下文"
                )
                val extraData = mapOf(
                    "isCancel" to false,
                    "paymentStatus" to "FAIL",
                    "errorType" to "ActivityContextError"
                )
                callback(resultMap, extraData)
                return
            }

            // 8. 从JavaScript参数中获取商品信息（直接使用前端传入的完整参数）
            val payMethod = operations.parsePayMethod(params["payMethod"] as String)!!
            val productId = params["productId"] as String
            val productName = params["productName"] as String
            val productDesc = params["productDesc"] as String
            val userId = operations.parseStringParam(params, "userId")
            val couponId = operations.parseCouponId(params)
            // Of the SDK options, the log below prints gameId and the channels, but for appSecret
            // only whether it is set.
            val paySdkOptions = operations.parsePaySdkOptions(params)
            
            LogUtils.d(
                "JSBridge",
                "第三方支付参数: payMethod=$payMethod, orderId=$orderId, productId=$productId, " +
                    "userId=$userId, amount=$productAmount, couponId=$couponId, " +
                    "gameId=${paySdkOptions.gameId}, channel=${paySdkOptions.channel}, " +
                    "sunChannel=${paySdkOptions.sunChannel}, appSecretSet=${!paySdkOptions.appSecret.isNullOrEmpty()}"
            )
            
            // 9. 在主线程中调用Activity上下文的支付方法
            operations.launch(Dispatchers.Main) {
                // The flow runs in a coroutine launched on operations, so handleAsync returns
                // without waiting for it, and exceptions thrown inside it do not reach this
                // method's catch.
                ThirdPayOrderFlow(
                        activity = activity,
                        payMethod = payMethod,
                        orderId = orderId,
                        amount = productAmount,
                        productId = productId,
                        productName = productName,
                        productDesc = productDesc,
                        userId = userId,
                        couponId = couponId,
                        paySdkOptions = paySdkOptions,
                        params = params,
                    callback = callback,
                ).run()
            }

        } catch (e: Exception) {
            // The catch reports status ERROR with isCancel false, and errorType is the simple
            // class name of the exception, for example ClassCastException.
            LogUtils.e("JSBridge", "处理第三方支付请求时发生异常", e)
            val resultMap = mapOf(
                "success" to false,
                "message" to "处理支付请求失败: ${e.message}"
            )
            val extraData = mapOf(
                "isCancel" to false,
                "paymentStatus" to "ERROR",
                "errorType" to e::class.java.simpleName
            )
            callback(resultMap, extraData)
        }
    }

    /**
     * 第三方支付结果埋点统计
     */
    override fun onResult(
        methodName: String,
        params: Map<String, Any?>,
        result: Map<String, Any?>,
        extras: Map<String, Any?>
    ) {
        try {
            // 从结果 Map 中提取信息
            val success = result["success"] as? Boolean ?: false
            // failureReason is filled from message only when success is false; a successful result
            // always records an empty reason.
            val failureReason = if (!success) result["message"] as? String ?: "" else ""
            // The order id is read from the centerOrder entry of a data map in the result; any
            // value type is turned into a string, and a missing one gives "".
            val orderId = (result["data"] as? Map<*, *>)?.get("centerOrder")?.toString() ?: ""
            
            // 从 extras 中提取更详细的支付状态
            val isCancel = extras["isCancel"] as? Boolean ?: false
            // The order matters: isCancel wins, then an explicit paymentStatus string, then
            // success. For example, the login check's extras (isCancel true, CANCEL) are reported
            // as CANCELED, and validation's extras give FAIL.
            val paymentStatus = when {
                isCancel -> "CANCELED"  // 用户取消支付
                // This branch passes on whatever string the extras carry, such as FAIL or ERROR
                // from handleAsync, without mapping it.
                extras["paymentStatus"] is String -> extras["paymentStatus"] as String
                success -> "SUCCESS"   // 支付成功
                else -> "FAIL"         // 其他失败情况
            }
            
            // The amount is parsed again from the request params, not taken from the result, with
            // 0.0 when it cannot be parsed.
            val orderAmountValue = operations.parseProductAmountInCents(params["productAmount"])?.toDouble() ?: 0.0

            // 只在支付成功时触发广告充值埋点
            if (success) {
                // The ad recharge event is sent only on success, with the user id read from
                // userStateReader when onResult runs.
                AnalyticsManager.trackAdRecharge(
                    userId = operations.userStateReader.userId(),
                    relateId = orderId,
                    amount = orderAmountValue
                )
            }

            // 记录会员充值结果（成功/失败/取消都记录）
            AnalyticsManager.trackEvent(
                "MemberPaymentResult",
                AnalyticsManager.ParamsBuilder()
                    .putString("member_id", params["productId"] as? String ?: "")
                    .putString("member_name", params["productName"] as? String ?: "")
                    .putNumber("pay_amount", orderAmountValue)
                    .putString("order_id", orderId)
                    .putString("payment_channel", params["payMethod"] as? String ?: "")
                    .putString("payment_status", paymentStatus)
                    .putString("failure_reason", failureReason)
                    .build()
            )
        } catch (e: Exception) {
            // 埋点失败不影响主要业务
            LogUtils.e("JSBridge", "第三方支付埋点统计时出错", e)
        }
    }
}
