package com.ld.sdk.charge

import android.app.Activity
import android.os.Looper
import backend.PayServer
import com.ld.acctor.AppStart
import com.ld.sdk.charge.entry.ChargeInfo
import com.ld.sdk.charge.http.PayApiClient
import com.ld.sdk.charge.http.bean.ApiResponse
import com.ld.sdk.charge.http.bean.QueryOrderBean
import com.ld.sdk.charge.ui.PayWebViewJs
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChargeSdkTest {

    companion object {
        // The SDK keeps its pay client (and so the pay host) for the life of the process: the process's pay host
        private val server get() = PayServer.shared
    }

    private lateinit var activity: Activity
    private val result = CompletableFuture<Pair<Int, String>>()

    private val vmName = System.getProperty("java.vm.name")

    @Before
    fun setUp() {
        server.url
        // Retrofit delivers callbacks on the main thread only when it sees the device VM
        System.setProperty("java.vm.name", "Dalvik")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        System.setProperty("java.vm.name", vmName)
    }

    private fun chargeInfo(uid: String = "u100", gameOrderId: String = "G-1") = ChargeInfo().apply {
        this.uid = uid
        gameId = "10001"
        channel = "1"
        sunChannel = "1"
        appSecret = "secret"
        amount = "6.00"
        orderId = gameOrderId
        productName = "月卡"
        token = "t"
    }

    private fun pay(info: ChargeInfo) =
        PayApiImpl.getInstance().showPay(activity, info) { code, _, _, _, msg -> result.complete(code to msg) }

    private fun <T> await(what: String, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun orderIsPlacedOnThePayHostAndTheCashierReportsThePayment() {
        pay(chargeInfo())
        // The cashier page of the placed order opens in the dialog's WebView
        val webView = await("cashier page") {
            PayApiImpl.getInstance().mPayDialog?.window?.decorView?.let(AppStart::findWebView)
                ?.takeIf { shadowOf(it).lastLoadedUrl != null }
        }
        assertTrue("G-1" in server.placedOrders())
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("${server.url}cashier?orderId="))

        // The page reports a finished payment through the AndroidSdk interface
        (shadowOf(webView).getJavascriptInterface("AndroidSdk") as PayWebViewJs).paySuccess("G-1")
        assertEquals(0 to "支付成功", await("result") { result.getNow(null) })
    }

    @Test
    fun jumpToTheUserCenterIsTheOnlyResult() {
        val codes = mutableListOf<Int>()
        PayApiImpl.getInstance().showPay(activity, chargeInfo(gameOrderId = "G-5")) { code, _, _, _, _ -> codes += code }
        val webView = await("cashier page") {
            PayApiImpl.getInstance().mPayDialog?.window?.decorView?.let(AppStart::findWebView)
                ?.takeIf { shadowOf(it).lastLoadedUrl != null }
        }
        (shadowOf(webView).getJavascriptInterface("AndroidSdk") as PayWebViewJs).jumpUserCenter("/user")
        await("result") { codes.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(3), codes)
    }

    @Test
    fun onlyThePayPagesOriginKeepsTheAndroidSdkInterface() {
        pay(chargeInfo(gameOrderId = "G-6"))
        val webView = await("cashier page") {
            PayApiImpl.getInstance().mPayDialog?.window?.decorView?.let(AppStart::findWebView)
                ?.takeIf { shadowOf(it).lastLoadedUrl != null }
        }
        val cashier = shadowOf(webView).lastLoadedUrl
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://example.com/help")
        assertNull(shadowOf(webView).getJavascriptInterface("AndroidSdk"))
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, cashier)
        assertTrue(shadowOf(webView).getJavascriptInterface("AndroidSdk") is PayWebViewJs)
    }

    @Test
    fun paymentServiceAnswersUnpaidUntilTheTestSaysOtherwise() {
        pay(chargeInfo(gameOrderId = "G-2"))
        val orderId = await("order") { server.placedOrders()["G-2"] }
        fun query(): QueryOrderBean {
            val answer = CompletableFuture<ApiResponse<QueryOrderBean>>()
            PayApiClient.getInstance().requestOrderQuery(chargeInfo(gameOrderId = orderId.toString())) { answer.complete(it) }
            return await("query") { answer.getNow(null) }.data
        }
        assertFalse(query().isPaid())
        server.markPaid(orderId)
        assertTrue(query().isPaid())
    }

    @Test
    fun missingParametersAndUnverifiedUsersAreRefused() {
        pay(chargeInfo(uid = "", gameOrderId = "G-3"))
        assertEquals(1004, result.get(1, TimeUnit.SECONDS).first)

        val refused = CompletableFuture<Pair<Int, String>>()
        server.requireRealName("u200")
        PayApiImpl.getInstance().showPay(activity, chargeInfo(uid = "u200", gameOrderId = "G-4")) { code, _, _, _, msg -> refused.complete(code to msg) }
        assertEquals(-4 to "请先完成实名认证后再充值", await("refusal") { refused.getNow(null) })
    }
}
