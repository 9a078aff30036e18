package com.ld.acc.core.widget

import android.webkit.WebView
import androidx.activity.ComponentActivity
import backend.PayServer
import com.ld.acc.core.auth.LoginResult
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import com.ld.acctor.AppStart
import com.ld.hybridge.BridgeJsonArray
import com.ld.hybridge.BridgeJsonObject
import com.ld.hybridge.BridgeJsonValue
import com.ld.hybridge.CapabilityException
import com.ld.hybridge.CapabilityRequest
import com.ld.hybridge.MutableBridgeCancellationSignal
import com.ld.hybridge.TrustedOrigin
import com.ld.hybridge.bridgeString
import com.ld.hybridge.parseBridgeJson
import com.ld.sdk.charge.ui.PayDialog
import com.ld.sdk.charge.ui.PayWebViewJs
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs 28 and 29: the trusted page's ldboost capabilities as LdBoostBridgeOperations answers them against the backend
 * stand-in. A page buying a plan is sent to login, then to real-name authentication, and only then gets an order from
 * the server, which the charge SDK places on the pay host stand-in, where it stays unpaid.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class LdBoostBridgeTest {
    private lateinit var backend: MineBackend
    private lateinit var operations: LdBoostBridgeOperations
    private val navigatorCalls = mutableListOf<String>()
    private lateinit var navigator: AppNavigator
    private lateinit var webView: WebView

    @Before
    fun setUp() {
        backend = MineBackend()
        // Runs what the page asks the navigator to await, as the app's navigator does; the user leaves each page at once
        navigator = Proxy.newProxyInstance(AppNavigator::class.java.classLoader, arrayOf(AppNavigator::class.java)) { proxy, method, args ->
            navigatorCalls += method.name
            @Suppress("UNCHECKED_CAST")
            when {
                method.name == "awaitNavigation" -> (args[1] as AppNavigator.() -> Any?)(proxy as AppNavigator)
                method.name == "navigateToLoginSuspend" -> LoginResult.Cancelled
                method.returnType == java.lang.Boolean.TYPE -> false
                else -> null
            }
        } as AppNavigator
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The web page's WebView as the app creates it (around a MutableContextWrapper of the page's activity)
        webView = WebViewManager().obtain(activity, "https://www.store.example/vip", null, false, "https://www.store.example")
        operations = LdBoostBridgeOperations(webView, backend.userState, navigator, backend.repository)
    }

    @After
    fun tearDown() {
        operations.destroy()
        backend.stop()
    }

    private suspend fun invoke(operation: String, payload: String): Result<BridgeJsonValue> = runCatching {
        operations.invoke(operation, CapabilityRequest(
            "r1", "s1", TrustedOrigin.parse("https://www.store.example"), parseBridgeJson(payload) as BridgeJsonObject,
            null, MutableBridgeCancellationSignal(),
        ))
    }

    private fun call(operation: String, payload: String = "{}"): Result<BridgeJsonValue> = await(operation) { invoke(operation, payload) }

    private fun Result<BridgeJsonValue>.error() = (exceptionOrNull() as CapabilityException).let { it.code to it.message }

    @Test
    fun trustedPageReadsTheUserAndThePlansAndOpensPages() {
        // The web view installs the bridge for its page's origin (here the WebView has no WebMessage transport)
        val origin = "https://www.store.example/vip?from=app".toLdBoostBridgeOriginOrNull()!!
        LdBoostHybridBridge.install(webView, origin, backend.userState, navigator, backend.repository, emptySet(), {}, {}, null, {})
            .destroy()
        backend.login("13900000031")
        val user = call("getUserInfo", """{"refresh":true}""").getOrThrow() as BridgeJsonObject
        assertEquals(backend.userState.userId(), user.bridgeString("userId"))
        assertEquals(backend.userState.token(), user.bridgeString("token"))
        assertNotNull(user.bridgeString("jwtToken"))

        // The cached plans are read by default; the first read has none, a refresh fetches and keeps them
        assertEquals("DATA_LOAD_FAILED", call("getPremiumPackages").error().first)
        val plans = call("getPremiumPackages", """{"refresh":true}""").getOrThrow() as BridgeJsonObject
        assertEquals(5, (plans["plans"] as BridgeJsonArray).values.size)
        assertEquals(plans.toString(), call("getPremiumPackages").getOrThrow().toString())

        call("openWebPage", """{"url":"https://www.store.example/help"}""").getOrThrow()
        assertEquals("INVALID_ARGUMENT" to "URL参数不能为空", call("openWebPage").error())
        assertEquals(listOf("navigateToWeb"), navigatorCalls)
    }

    @Test
    fun purchaseNeedsLoginAndRealNameAndStaysUnpaid() {
        UserSdkManager.init(backend.app)
        awaitUntil("account SDK") { UserSdkManager.isInitialized() }
        val order = """{"payMethod":"AliPay","productId":"101","productName":"月卡","productDesc":"30天会员","productAmount":"15",""" +
            """"gameId":"10001","channel":"1","sunChannel":"1","appSecret":"secret"}"""
        assertEquals("PAYMENT_CANCELLED" to "请先登录后再进行支付", call("pay", order).error())
        assertTrue("navigateToLoginSuspend" in navigatorCalls)

        backend.login("13900000032")
        assertEquals("PAYMENT_CANCELLED" to "请先完成实名认证后再进行支付", call("pay", order).error())
        assertTrue("navigateToRealNameAuth" in navigatorCalls)
        val uid = backend.userState.userId()
        assertEquals(null, backend.server.lastOrderNo(uid))

        await("real name") { UserSdkManager.realNameAuth("张三", "110101199003070011") }
        await("user info") { backend.fetchUserInfoUseCase.refreshUserInfo() }
        // The order goes to the charge SDK, which places it on the pay host and opens its cashier page
        val payment = CoroutineScope(Dispatchers.IO).async { invoke("pay", order) }
        fun cashier() = ShadowDialog.getShownDialogs().filterIsInstance<PayDialog>().lastOrNull { it.isShowing }
            ?.window?.decorView?.let(AppStart::findWebView)?.takeIf { shadowOf(it).lastLoadedUrl != null }
        awaitUntil("cashier page") { cashier() != null }
        val orderNo = backend.server.lastOrderNo(uid)!!
        assertTrue(orderNo in PayServer.shared.placedOrders())

        // The page says it was paid; the pay host, where nothing marked it paid, has it unpaid
        (shadowOf(cashier()).getJavascriptInterface("AndroidSdk") as PayWebViewJs).paySuccess(orderNo)
        awaitUntil("answer") { payment.isCompleted }
        assertEquals("PAYMENT_FAILED" to "订单未支付", payment.getCompleted().error())
    }
}
