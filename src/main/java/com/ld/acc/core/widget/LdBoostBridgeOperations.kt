/*
 * Routes capability calls from a web page's bridge to native handlers and turns each handler's
 * callback-style result back into a suspending return value. invoke gives each call a unique id,
 * parks a CompletableDeferred under that id in pendingInvocations, and passes the id as
 * callbackName inside a config JSON. dispatch picks a wrapper by name; handleBridge or
 * handleBridgeAsync parses params and config, runs the handler, and completeInvocation removes the
 * deferred by that name and completes it. invoke then raises a CapabilityException with a derived
 * error code when success isn't true, or converts "data" to a BridgeJsonValue. The class is its
 * own MainScope: async handlers are launched on Dispatchers.IO, and destroy cancels waiting calls
 * and the scope.
 */
package com.ld.acc.core.widget

import android.content.Context
import android.webkit.WebView
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.OpenRouterResultContract
import com.ld.acc.core.sdk.PayMethod
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.SystemBarUtils
import com.ld.hybridge.BridgeJsonNull
import com.ld.hybridge.BridgeJsonObject
import com.ld.hybridge.BridgeJsonValue
import com.ld.hybridge.CapabilityException
import com.ld.hybridge.CapabilityRequest
import com.ld.hybridge.parseBridgeJson
import com.ld.hybridge.toJsonString
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * JavaScript Bridge 实现
 */
internal class LdBoostBridgeOperations(
    internal val webView: WebView,
    internal val userStateReader: UserStateReader,
    internal val appNavigator: AppNavigator,
    internal val accountRepository: AccountRepository,
    private val openRouterResultContracts: Set<OpenRouterResultContract> = emptySet(),
    internal val onLoginRequested: () -> Unit = {},
    internal val onLoginFinished: (Boolean) -> Unit = {},
    internal val onHomeBottomBarVisibleRequested: ((Boolean) -> Boolean)? = null,
    internal val onBackConfigChanged: (WebBackConfig) -> Unit = {}
) : CoroutineScope by MainScope() {
    // Invocation id to the deferred that invoke awaits. invoke adds and removes entries,
    // completeInvocation removes and completes them, and destroy clears them. It can be reached
    // from IO-dispatcher coroutines as well as the caller's thread, hence the concurrent map.
    private val pendingInvocations = ConcurrentHashMap<String, CompletableDeferred<InvocationOutcome>>()
    // Source of invocation ids; incrementAndGet starts at 1, so the first id is "hybridge-1" and
    // the next "hybridge-2".
    private val invocationIds = AtomicLong()

    // What a handler reported. result holds the success flag, message and data that invoke reads.
    // extras carries side information such as errorType or isCancel, which capabilityErrorCode
    // inspects and which becomes the exception's details.
    data class InvocationOutcome(
        val result: Map<String, Any?>,
        val extras: Map<String, Any?>
    )

    // Cancels every waiting deferred so suspended invoke calls resume with cancellation. Clearing
    // the map makes later completions a logged no-op. Cancelling the MainScope also cancels async
    // handler coroutines launched from it.
    fun destroy() {
        pendingInvocations.values.forEach { it.cancel() }
        pendingInvocations.clear()
        coroutineContext.cancel()
    }

    // Entry point for one capability call; suspends until the handler completes or the request is
    // cancelled. Returns the converted "data" value, or BridgeJsonNull when there is none, and
    // throws CapabilityException when the result's success isn't exactly true.
    suspend fun invoke(methodName: String, request: CapabilityRequest): BridgeJsonValue {
        // reportDownloadSiteBlock skips the pending map and returns null at once, without waiting
        // for the posted analytics event.
        if (methodName == "reportDownloadSiteBlock") {
            reportDownloadSiteBlock()
            return BridgeJsonNull
        }
        // The id doubles as the callbackName that completeInvocation later looks up, linking the
        // handler's completion back to this suspended call.
        val invocationId = "hybridge-${invocationIds.incrementAndGet()}"
        val deferred = CompletableDeferred<InvocationOutcome>()
        // Guards against reusing an id that is still pending; with the counter always increasing,
        // a clash would need the Long to wrap around.
        if (pendingInvocations.putIfAbsent(invocationId, deferred) != null) {
            error("Duplicate internal Bridge invocation ID")
        }
        // If the caller cancels, the deferred is removed and cancelled, so the await below throws;
        // a later completeInvocation for this id finds nothing and only logs.
        val registration = request.cancellation.invokeOnCancellation {
            pendingInvocations.remove(invocationId)?.cancel()
        }
        return try {
            // close is false here, so completeInvocation does not navigate back for calls started
            // by invoke.
            val configJson = JSONObject()
                .put("callbackName", invocationId)
                .put("close", false)
                .toString()
            val paramsJson = request.payload.toJsonString()
            // dispatch does not wait. Synchronous handlers complete the deferred before it
            // returns, and async ones complete it later from a coroutine. An unknown name throws
            // IllegalStateException out of invoke before anything is awaited, and the finally
            // block still cleans up.
            dispatch(methodName, paramsJson, configJson)
            val outcome = deferred.await()
            // Only the Boolean true counts as success; a missing key, false, or the string "true"
            // all become an error.
            if (outcome.result["success"] != true) {
                throw outcome.toCapabilityException(methodName)
            }
            // Null data, such as the logged-out user info reply, is returned as BridgeJsonNull
            // rather than treated as a failure.
            val data = outcome.result["data"]
            if (data == null) BridgeJsonNull else toBridgeJson(data)
        } finally {
            // Runs on success, failure and cancellation, so the cancellation hook is released and
            // no entry stays in the map for this id.
            registration.dispose()
            pendingInvocations.remove(invocationId)
        }
    }

    // Maps the bridge method name to its wrapper. Each wrapper gets the same params and config
    // strings and ends by calling completeInvocation with the config's callbackName.
    private fun dispatch(name: String, paramsJson: String, configJson: String) {
        when (name) {
            "openWebPage" -> openWebPage(paramsJson, configJson)
            "closePage" -> closePage(paramsJson, configJson)
            "pay" -> pay(paramsJson, configJson)
            "thirdPay" -> thirdPay(paramsJson, configJson)
            "getPremiumPackages" -> getPremiumPackages(paramsJson, configJson)
            "getPremiumProPackages" -> getPremiumProPackages(paramsJson, configJson)
            "getUserInfo" -> getUserInfoV2(paramsJson, configJson)
            "openRouter" -> openRouter(paramsJson, configJson)
            "openLogin" -> openLogin(paramsJson, configJson)
            "toggleHomeBottomBar" -> toggleHomeBottomBar(paramsJson, configJson)
            "setBackHandler" -> setBackHandler(paramsJson, configJson)
            "getSystemUISize" -> getSystemUISize(paramsJson, configJson)
            "getDeviceInfo" -> getDeviceInfo(paramsJson, configJson)
            else -> error("Unknown ldboost capability: $name")
        }
    }

    // Builds the error thrown by invoke. The message is the handler's non-blank "message" cut to
    // 1024 characters, or else "<method> failed", e.g. "pay failed". Extras are attached as
    // details only when non-empty.
    private fun InvocationOutcome.toCapabilityException(methodName: String): CapabilityException {
        val safeMessage = (result["message"] as? String)
            ?.takeIf { it.isNotBlank() }
            ?.take(1024)
            ?: "$methodName failed"
        return CapabilityException(
            capabilityErrorCode(methodName, safeMessage, extras),
            safeMessage,
            extras.takeIf { it.isNotEmpty() }?.let { toBridgeJson(it) },
            false
        )
    }

    private fun capabilityErrorCode(
        methodName: String,
        message: String,
        extras: Map<String, Any?>
    ): String {
        // Both are read with safe casts, so a non-String errorType or a non-Boolean isCancel
        // counts as absent.
        val errorType = extras["errorType"] as? String
        val isCancel = extras["isCancel"] as? Boolean == true
        // 非支付调用的参数类错误优先归为 INVALID_ARGUMENT
        if (methodName != "pay" && methodName != "thirdPay" &&
            (message.contains("参数") || message.contains("不能为空"))
        ) {
            // For example, openWebPage failing with "URL参数不能为空" yields INVALID_ARGUMENT here
            // instead of NAVIGATION_FAILED.
            return "INVALID_ARGUMENT"
        }
        // Payment calls are classified by errorType, and an unknown or absent type gives
        // PAYMENT_FAILED. Other methods map by name alone, and unknown names fall back to
        // UI_ACTION_FAILED.
        return when (methodName) {
            "pay", "thirdPay" -> when {
                // ValidationError is checked first, so it wins even when isCancel is also true.
                errorType == "ValidationError" -> "INVALID_ARGUMENT"
                isCancel || errorType == "NotLoggedIn" || errorType == "NotRealNameAuth" ||
                    errorType == "CancelOrderPayException" -> "PAYMENT_CANCELLED"
                errorType == "SDKNotInitialized" || errorType == "ActivityContextError" -> "PLATFORM_UNAVAILABLE"
                else -> "PAYMENT_FAILED"
            }

            "openLogin" -> "LOGIN_CANCELLED"
            "getUserInfo", "getPremiumPackages", "getPremiumProPackages" -> "DATA_LOAD_FAILED"
            "openWebPage", "openRouter" -> "NAVIGATION_FAILED"
            "setBackHandler" -> "INVALID_ARGUMENT"
            "toggleHomeBottomBar" -> "UI_ACTION_FAILED"
            "getDeviceInfo", "getSystemUISize" -> "PLATFORM_UNAVAILABLE"
            else -> "UI_ACTION_FAILED"
        }
    }

    // Converts a Kotlin value by routing it through org.json. The value is wrapped under a "value"
    // key so that scalars and arrays can be parsed as an object, then unwrapped again; a missing
    // entry becomes BridgeJsonNull.
    private fun toBridgeJson(value: Any?): BridgeJsonValue {
        val wrapped = JSONObject().put("value", convertValue(value)).toString()
        return parseBridgeJson(wrapped).let { it as BridgeJsonObject }.get("value") ?: BridgeJsonNull
    }

    // Picks the contract for an openRouter URL. Every contract whose matches returns true is a
    // candidate, and the lowest priority value wins. Ties go to the alphabetically first class
    // name, so the choice doesn't depend on set order. Returns null when nothing matches.
    internal fun findOpenRouterResultContract(url: String): OpenRouterResultContract? {
        return openRouterResultContracts
            .filter { contract ->
                runCatching { contract.matches(url) }
                    .getOrElse { error ->
                        LogUtils.e(
                            TAG,
                            "匹配 openRouter 返回值契约失败: ${contract::class.java.name}",
                            error
                        )
                        // A contract that throws while matching is logged and treated as not
                        // matching, so the remaining contracts are still considered.
                        false
                    }
            }
            .minWithOrNull(
                compareBy<OpenRouterResultContract> { it.priority }
                    .thenBy { it::class.java.name }
            )
    }

    /**
     * 关闭当前页面（有参数版本）
     */
    private fun closePage(paramsJson: String, configJson: String) {
        // Synchronous handler; a navigateBack failure is only logged, and the reply still reports
        // success.
        handleBridge(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = object : BridgeHandler {
                override fun handle(params: Map<String, Any?>): Map<String, Any?> {
                    try {
                        LogUtils.d(TAG, "关闭当前页面（有参数调用）")
                        appNavigator.navigateBack()
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "关闭页面失败", e)
                    }

                    return mapOf(
                        "success" to true,
                        "message" to "关闭页面成功"
                    )
                }
            },
            methodName = "closePage"
        )
    }

    /**
     * 打开Web页面，可选择在外部浏览器中打开
     */
    private fun openWebPage(paramsJson: String, configJson: String) {
        handleBridge(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = object : BridgeHandler {
                override fun handle(params: Map<String, Any?>): Map<String, Any?> {
                    try {
                        // url must be a non-empty String; anything else fails with a message that
                        // capabilityErrorCode maps to INVALID_ARGUMENT.
                        val url = params["url"] as? String
                        if (url.isNullOrEmpty()) {
                            return mapOf(
                                "success" to false,
                                "message" to "URL参数不能为空"
                            )
                        }
                        val title = params["title"] as? String
                        // enableJSBridge defaults to true and only an explicit false turns it off,
                        // while openInBrowser is on only for an explicit true. Non-Boolean values
                        // fall back to these defaults.
                        val enableJSBridge = params["enableJSBridge"] as? Boolean != false
                        val openInBrowser = params["openInBrowser"] as? Boolean == true

                        LogUtils.d(TAG, "打开Web页面: url=$url, title=$title, enableJSBridge=$enableJSBridge, openInBrowser=$openInBrowser")

                        // The external browser takes precedence, and enableJSBridge isn't passed
                        // on in that case.
                        if (openInBrowser) {
                            appNavigator.navigateToWeb(url, title, openExternal = true)
                        } else {
                            appNavigator.navigateToWeb(url, title, enableJSBridge)
                        }

                        // The data echoes the effective options, with a missing title sent as "".
                        return mapOf(
                            "success" to true,
                            "message" to "页面打开成功",
                            "data" to mapOf(
                                "url" to url,
                                "title" to (title ?: ""),
                                "enableJSBridge" to enableJSBridge,
                                "openInBrowser" to openInBrowser
                            )
                        )
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "打开Web页面失败", e)
                        return mapOf(
                            "success" to false,
                            "message" to "打开页面失败: ${e.message}"
                        )
                    }
                }
            },
            methodName = "openWebPage"
        )
    }

    // Payment, login, routing, bottom-bar and data lookups go through handleBridgeAsync. Their
    // handler classes complete later from a coroutine and receive this instance to reach the
    // shared helpers and collaborators.
    private fun pay(paramsJson: String, configJson: String) {
        handleBridgeAsync(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = PayBridgeHandler(this@LdBoostBridgeOperations),
            methodName = "pay"
        )
    }

    private fun thirdPay(paramsJson: String, configJson: String) {
        handleBridgeAsync(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = ThirdPayBridgeHandler(this@LdBoostBridgeOperations),
            methodName = "thirdPay"
        )
    }

    // Runs synchronously via handleBridge, so the handler's result is delivered before dispatch
    // returns.
    private fun setBackHandler(paramsJson: String, configJson: String) {
        handleBridge(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = BackConfigHandler(this@LdBoostBridgeOperations),
            methodName = "setBackHandler"
        )
    }

    private fun toggleHomeBottomBar(paramsJson: String, configJson: String) {
        handleBridgeAsync(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = ToggleHomeBottomBarHandler(this@LdBoostBridgeOperations),
            methodName = "toggleHomeBottomBar"
        )
    }

    private fun openLogin(paramsJson: String, configJson: String) {
        handleBridgeAsync(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = LoginAsyncHandler(this@LdBoostBridgeOperations),
            methodName = "openLogin"
        )
    }

    private fun openRouter(paramsJson: String, configJson: String) {
        handleBridgeAsync(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = OpenRouterHandler(this@LdBoostBridgeOperations),
            methodName = "openRouter"
        )
    }

    // Posts to the WebView's thread, where WebView.url has to be read; a null URL is reported as
    // "".
    private fun reportDownloadSiteBlock() {
        webView.post {
            val currentUrl = webView.url ?: ""
            LogUtils.d(TAG, "上报下载网站被屏蔽事件: url=$currentUrl")
            AnalyticsManager.trackEvent("DownloadSiteBlock", AnalyticsManager.ParamsBuilder()
                .putString("website_url", currentUrl)
                .build())
        }
    }

    private fun getSystemUISize(paramsJson: String, configJson: String) {
        handleBridge(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = object : BridgeHandler {
                // topBarHeight is in pixels, and density lets the page convert it to dp. For
                // example, 165 at density 3.0 is 55dp.
                override fun handle(params: Map<String, Any?>): Map<String, Any?> {
                    return try {
                        val context = webView.context
                        val statusBarHeight = SystemBarUtils.getStatusBarHeight(context)
                        val navigationBarHeight = SystemBarUtils.getNavigationBarHeight(context)
                        val topBarHeight = getActionBarHeight(context)
                        val density = context.resources.displayMetrics.density

                        LogUtils.d(TAG, "系统UI尺寸: statusBarHeight=$statusBarHeight, navigationBarHeight=$navigationBarHeight, topBarHeight=$topBarHeight, density=$density")

                        mapOf(
                            "success" to true,
                            "message" to "获取系统UI尺寸成功",
                            "data" to mapOf(
                                "statusBarHeight" to statusBarHeight,
                                "navigationBarHeight" to navigationBarHeight,
                                "topBarHeight" to topBarHeight,
                                "density" to density
                            )
                        )
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "获取系统UI尺寸失败", e)
                        mapOf(
                            "success" to false,
                            "message" to "获取系统UI尺寸失败: ${e.message}"
                        )
                    }
                }
            },
            methodName = "getSystemUISize"
        )
    }

    // DeviceInfoBridgeHandler is built without this instance, so it relies on nothing held here.
    private fun getDeviceInfo(paramsJson: String, configJson: String) {
        handleBridge(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = DeviceInfoBridgeHandler(),
            methodName = "getDeviceInfo"
        )
    }

    /**
     * 获取TopBar的确切高度（Action Bar高度）
     *
     * @param context Context
     * @return TopBar高度（像素）
     */
    private fun getActionBarHeight(context: Context): Int {
        return try {
            // For example, density 2.75 gives 55 × 2.75 = 151.25, which toInt truncates to 151
            // pixels.
            val density = context.resources.displayMetrics.density
            // TopBar高度按55dp计算
            (55 * density).toInt()
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取TopBar高度失败", e)
            0
        }
    }

    // Returns the first validation message, or null when the pay params pass. It checks payMethod
    // first (non-empty and known to parsePayMethod), then productId, productName and productDesc.
    // Values that aren't Strings count as missing. The messages contain "不能为空", but
    // capabilityErrorCode skips that message check for pay and thirdPay, so their code comes from
    // errorType.
    internal fun validatePayParams(params: Map<String, Any?>): String? {
        val payMethod = params["payMethod"] as? String
        if (payMethod.isNullOrEmpty()) {
            return "支付方式不能为空"
        }
        parsePayMethod(payMethod) ?: return "不支持的支付方式"

        val productId = params["productId"] as? String
        if (productId.isNullOrEmpty()) {
            return "商品ID不能为空"
        }

        val productName = params["productName"] as? String
        if (productName.isNullOrEmpty()) {
            return "商品名称不能为空"
        }

        val productDesc = params["productDesc"] as? String
        if (productDesc.isNullOrEmpty()) {
            return "商品描述不能为空"
        }
        return null
    }

    // Normalises a loosely typed parameter to a trimmed string. Absent, JSON null or
    // whitespace-only values give null, and numbers are stringified, e.g. 123 becomes "123".
    internal fun parseStringParam(params: Map<String, Any?>, key: String): String? {
        val value = params[key] ?: return null
        if (value == JSONObject.NULL) return null
        return value.toString().trim().takeIf { it.isNotEmpty() }
    }

    // Converts an amount to cents by moving the decimal point two places right and rounding half
    // up. "9.995" gives 1000, 12 gives 1200 and "0.004" gives 0. Null, JSON null or blank text
    // gives null.
    internal fun parseProductAmountInCents(productAmount: Any?): Long? {
        if (productAmount == null || productAmount == JSONObject.NULL) {
            return null
        }

        val amountText = when (productAmount) {
            is String -> productAmount.trim()
            is Number -> productAmount.toString()
            else -> productAmount.toString().trim()
        }
        if (amountText.isEmpty()) {
            return null
        }

        return try {
            BigDecimal(amountText)
                .movePointRight(2)
                .setScale(0, RoundingMode.HALF_UP)
                .toLong()
        } catch (e: Exception) {
            // Text that isn't numeric, such as "abc", makes BigDecimal throw; the error is logged
            // and null is returned.
            LogUtils.e(TAG, "解析支付金额失败: $amountText", e)
            null
        }
    }

    // Accepts a numeric couponId or a numeric string. Number.toInt truncates, so 12.7 gives 12,
    // while the strings "12.7" or "" give null.
    internal fun parseCouponId(params: Map<String, Any?>): Int? {
        return when (val value = params["couponId"]) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        }
    }

    /**
     * 解析支付方式字符串为PayMethod
     */
    internal fun parsePayMethod(methodString: String): PayMethod? {
        // Matching is exact and case-sensitive, so "alipay" is rejected.
        return when (methodString) {
            "AliPay" -> PayMethod.AliPay
            "AliPayQRCode" -> PayMethod.AliPayQRCode
            "WXPay" -> PayMethod.WXPay
            else -> null
        }
    }

    /**
     * 从请求参数解析支付SDK初始化选项，未传的字段为null
     */
    internal fun parsePaySdkOptions(params: Map<String, Any?>): PaySdkOptions {
        // Each field goes through parseStringParam, so blank or JSON-null values also become null.
        return PaySdkOptions(
            parseStringParam(params, "gameId"),
            parseStringParam(params, "channel"),
            parseStringParam(params, "sunChannel"),
            parseStringParam(params, "appSecret")
        )
    }

    private fun getPremiumPackages(paramsJson: String, configJson: String) {
        handleBridgeAsync(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = PremiumPackagesAsyncHandler(this@LdBoostBridgeOperations),
            methodName = "getPremiumPackages"
        )
    }

    private fun getPremiumProPackages(paramsJson: String, configJson: String) {
        handleBridgeAsync(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = PremiumProPackagesHandler(this@LdBoostBridgeOperations),
            methodName = "getPremiumProPackages"
        )
    }

    // The handler's onResult receives "getUserInfoV2" as the method name, while invoke computes
    // the error code from the capability name "getUserInfo".
    private fun getUserInfoV2(paramsJson: String, configJson: String) {
        handleBridgeAsync(
            paramsJson = paramsJson,
            configJson = configJson,
            handler = UserInfoV2Handler(this@LdBoostBridgeOperations),
            methodName = "getUserInfoV2"
        )
    }

    // Builds the user info reply from UserStateReader and always reports success. When the user
    // isn't logged in, data is null, which invoke returns as BridgeJsonNull. Plan types with no
    // value are sent as 0.
    internal fun getUserInfoResultV2(): Map<String, Any?> {
        val (userInfo, premiumStatus) = userStateReader.userBaseInfo()
        val data = if (userStateReader.isLogin()) {
            mapOf(
                "token" to userStateReader.token(),
                "jwtToken" to userStateReader.platformToken(),
                "userId" to userInfo.userId,
                "avatar" to userInfo.avatar,
                "nickname" to userInfo.nickname,
                "memberState" to premiumStatus.userState.value,
                "planType" to (premiumStatus.premiumType?.value ?: 0),
                "startTime" to premiumStatus.startTimeFormat,
                "endTime" to premiumStatus.endTimeFormat,
                "duration" to premiumStatus.duration,
                "firstPurchase" to premiumStatus.firstPurchase,
                "svipPlanType" to (premiumStatus.svipPremiumType?.value ?: 0),
                "svipStartTime" to premiumStatus.svipStartTimeFormat,
                "svipEndTime" to premiumStatus.svipEndTimeFormat,
                "svipDuration" to premiumStatus.svipDuration
            )
        } else {
            null
        }

        return mapOf(
            "success" to true,
            "message" to "获取用户信息成功",
            "data" to data
        )
    }

    /**
     * 处理同步Bridge调用
     */
    private fun handleBridge(
        paramsJson: String,
        configJson: String,
        handler: BridgeHandler,
        methodName: String = "unknown"
    ) {
        // Runs a synchronous handler and always completes the invocation, either with the
        // handler's result or with a failure built from the exception message. Errors in onResult
        // are logged and never change the reply.
        try {
            // 参数解析
            val params = parseJsonToMap(paramsJson)
            // parseConfig and parseJsonToMap catch their own errors, so the outer catch mostly
            // sees exceptions from handle itself.
            val config = parseConfig(configJson)

            // 执行业务逻辑
            val result = handler.handle(params)

            // 执行结果处理
            try {
                handler.onResult(methodName, params, result, emptyMap())
            } catch (e: Exception) {
                LogUtils.e(TAG, "执行结果处理时出错", e)
            }

            // 执行回调
            completeInvocation(config.callbackName, result, config.close)

        } catch (e: Exception) {
            LogUtils.e(TAG, "处理同步Bridge调用时出错", e)
            // The config from the try block is out of scope here, so it is parsed again from the
            // same string, which yields the same callback name.
            val config = parseConfig(configJson)
            val errorResult = mapOf(
                "success" to false,
                "message" to "处理失败: ${e.message}"
            )
            try {
                handler.onResult(methodName, parseJsonToMap(paramsJson), errorResult, emptyMap())
            } catch (handleException: Exception) {
                LogUtils.e(TAG, "执行错误结果处理时出错", handleException)
            }

            // Without this, the deferred would never complete, and invoke would stay suspended
            // until it is cancelled.
            completeInvocation(config.callbackName, errorResult, config.close)
        }
    }

    /**
     * 处理异步Bridge调用
     */
    private fun handleBridgeAsync(
        paramsJson: String,
        configJson: String,
        handler: AsyncBridgeHandler,
        methodName: String = "unknown"
    ) {
        // Parsing runs on the caller's thread, then handleAsync runs in a coroutine on
        // Dispatchers.IO in this scope. The handler has to call the supplied callback, since only
        // that callback reaches completeInvocation.
        try {
            // 参数解析
            val params = parseJsonToMap(paramsJson)
            val config = parseConfig(configJson)

            // Params are logged masked, so appSecret values stay out of the log.
            LogUtils.d(TAG, "解析参数: ${maskSensitiveParams(params)}")
            LogUtils.d(TAG, "解析配置: $config")

            // 执行业务逻辑
            launch(Dispatchers.IO) {
                // Extras from the callback go to both onResult and the InvocationOutcome, where
                // capabilityErrorCode and the exception details use them.
                handler.handleAsync(
                    params
                ) { result, extras ->
                    // 执行结果处理
                    try {
                        handler.onResult(methodName, params, result, extras)
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "执行结果处理时出错", e)
                    }

                    // 执行回调
                    completeInvocation(config.callbackName, result, config.close, extras)
                }
            }

        } catch (e: Exception) {
            // Reached when parsing, logging or launch throws synchronously; the invocation is then
            // completed at once with an error and no extras.
            LogUtils.e(TAG, "处理异步Bridge调用时出错", e)
            val config = parseConfig(configJson)
            val errorResult = mapOf(
                "success" to false,
                "message" to "处理失败: ${e.message}"
            )

            // 由于是异步方法异常，这里直接执行错误处理
            try {
                handler.onResult(methodName, parseJsonToMap(paramsJson), errorResult, emptyMap())
            } catch (handleException: Exception) {
                LogUtils.e(TAG, "执行错误结果处理时出错", handleException)
            }

            completeInvocation(config.callbackName, errorResult, config.close)
        }
    }

    /**
     * 解析配置JSON
     */
    private fun parseConfig(configJson: String): BridgeConfig {
        // Missing keys fall back to callbackName "callback" and close false.
        return try {
            val config = JSONObject(configJson)
            BridgeConfig(
                callbackName = config.optString("callbackName", "callback"),
                close = config.optBoolean("close", false)
            )
        } catch (e: Exception) {
            // On unparseable JSON, the raw string itself is used as the callback name.
            LogUtils.e(TAG, "解析配置失败，使用默认值: $configJson", e)
            BridgeConfig(
                callbackName = configJson,
                close = false
            )
        }
    }

    /**
     * 脱敏敏感参数，避免appSecret进入日志
     */
    internal fun maskSensitiveParams(params: Map<String, Any?>): Map<String, Any?> {
        // Masks any key containing "appSecret", e.g. "appSecretKey", but only at the top level;
        // nested maps pass through unchanged. Null and JSON-null values are kept as they are.
        return params.mapValues { (key, value) ->
            if (key.contains("appSecret") && value != null && value != JSONObject.NULL) {
                "***"
            } else {
                value
            }
        }
    }

    /**
     * 解析JSON字符串为Map
     */
    private fun parseJsonToMap(jsonString: String): Map<String, Any?> {
        // Nested objects become Maps recursively, but arrays stay JSONArray and JSON nulls stay
        // JSONObject.NULL, which is why the parse helpers check for JSONObject.NULL. Invalid JSON
        // gives an empty map, so handlers see every parameter as missing instead of receiving an
        // exception.
        return try {
            val jsonObj = JSONObject(jsonString)
            val map = mutableMapOf<String, Any?>()
            val keys = jsonObj.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObj.get(key)
                map[key] = if (value is JSONObject) {
                    parseJsonToMap(value.toString())
                } else {
                    value
                }
            }
            map
        } catch (e: Exception) {
            LogUtils.e(TAG, "解析JSON失败，返回空Map: $jsonString", e)
            emptyMap()
        }
    }

    // Completes the pending call named by callbackName at most once. The remove makes a second
    // completion, or one after cancellation or destroy, a logged no-op. Only a call that was still
    // pending can trigger the shouldClose navigation.
    internal fun completeInvocation(
        callbackName: String,
        result: Map<String, Any?>,
        shouldClose: Boolean = false,
        extras: Map<String, Any?> = emptyMap()
    ) {
        val pending = pendingInvocations.remove(callbackName)
        if (pending == null) {
            LogUtils.w(TAG, "忽略已结束的 Bridge 调用: $callbackName")
            return
        }
        pending.complete(InvocationOutcome(result, extras))
        if (shouldClose) {
            appNavigator.navigateBack()
        }
    }

    /**
     * 将结果Map转换为JSONObject
     */
    private fun convertToJsonObject(map: Map<*, *>): JSONObject {
        // A non-String key throws IllegalArgumentException. It escapes toBridgeJson, so invoke
        // fails with that exception instead of a CapabilityException.
        val json = JSONObject()
        map.forEach { (key, value) ->
            val jsonKey = key as? String
                ?: throw IllegalArgumentException("Bridge result object keys must be strings")
            json.put(jsonKey, convertValue(value))
        }
        return json
    }

    // Recursively turns null into JSONObject.NULL, Maps into JSONObject and Lists into JSONArray.
    // Other values, such as numbers, strings, or a JSONArray left by parseJsonToMap, are stored as
    // they are for JSONObject to serialise.
    private fun convertValue(value: Any?): Any? {
        return when (value) {
            null -> JSONObject.NULL
            is Map<*, *> -> convertToJsonObject(value)
            is List<*> -> JSONArray().apply {
                value.forEach { item -> put(convertValue(item)) }
            }

            else -> value
        }
    }

    companion object {
        private const val TAG = "JSBridge"
    }
}
