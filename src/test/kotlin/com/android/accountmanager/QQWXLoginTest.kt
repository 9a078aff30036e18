package com.android.accountmanager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.accountmanager.entity.LoginBean
import com.android.accountmanager.entity.LoginInfo
import com.android.accountmanager.listener.LoginCallback
import com.android.accountmanager.ui.QQLoginDialog
import com.android.accountmanager.utils.Md5Utils
import com.android.accountmanager.utils.ResourceUtils
import com.android.accountmanager.wxapi.WXEntryActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.TreeMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QQWXLoginTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val tickets = LinkedBlockingQueue<String>()
    private lateinit var server: HttpServer
    private var success: LoginBean? = null
    private var failure: String? = null
    private val callback = object : LoginCallback {
        override fun loginSuccess(loginBean: LoginBean) { success = loginBean }
        override fun loginFail(msg: String) { failure = msg }
    }

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/user/getTicket") { exchange ->
            tickets.put(exchange.requestBody.readBytes().decodeToString())
            val answer = """{"code":200,"msg":"ticket-1"}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        System.setProperty("host.new_app_login_host", "http://127.0.0.1:${server.address.port}/")
        val metaData = Bundle().apply {
            putString("WECHATAPPID", "wx123")
            putString("QQAPPID", "1001")
            putString("LD_QQ_WX_ALLOW_WX_SCAN_FALLBACK", "1")
        }
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData = metaData
    }

    @After
    fun tearDown() {
        System.clearProperty("host.new_app_login_host")
        server.stop(0)
    }

    private fun startSession(activity: Activity, loginType: String) {
        val info = LoginInfo().apply {
            game_id = "100"; channel_id = "1"; sun_channel_id = "2"; appSecret = "secret"; login_type = loginType
        }
        QQWXLoginMgr.getInstance().syncSession(activity, info, callback, true)
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun Dialog.view(name: String): View = findViewById<View>(ResourceUtils.getId(context, "id", name))!!

    @Test
    fun weChatScanLoginSignsTicketRequestAndShowsTheScanResult() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        startSession(activity, "wx")
        QQWXLogin(activity)
        assertNotNull(activity.findViewById<View>(ResourceUtils.getId(activity, "id", "activity_layout")))

        // The ticket request carries the app id and game, signed over the sorted fields plus the app key.
        val body = JSONObject(tickets.poll(10, TimeUnit.SECONDS)!!)
        assertEquals("wx123", body.getString("appid"))
        assertEquals("100", body.getString("gameid"))
        val signed = TreeMap<String, String>()
        body.keys().forEach { if (it != "sign") signed[it] = if (body.isNull(it)) "" else body.getString(it) }
        signed["appkey"] = "secret"
        val expected = Md5Utils.md5Hex(JSONObject(signed).toString().replace("\\", "")).uppercase()
        assertEquals(expected, body.getString("sign"))

        // The WeChat QR service can't be reached from here: the dialog offers a new code.
        val dialog = ShadowDialog.getLatestDialog()
        val status = dialog.view("scan_status_tx") as TextView
        idleUntil { dialog.view("reset_scan_tx").visibility == View.VISIBLE }
        assertEquals(context.getString(ResourceUtils.getResId(context, "string", "ld_wx_login_qrcode_error_network")), status.text.toString())

        dialog.view("back_tv").performClick()
        assertEquals("取消微信登录", failure)
        assertNull(success)
    }

    @Test
    fun weChatAppAnswerReachesTheCallerThroughWXEntryActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        startSession(activity, "wx")
        val answer = Intent(context, WXEntryActivity::class.java)
            .putExtra("wx_resp_err_code", 0).putExtra("wx_resp_code", "code-9")
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup()

        assertTrue(entry.get().isFinishing)
        assertEquals("wx", success!!.loginType)
        assertEquals("code-9", success!!.authCode)
        assertEquals("wx123", success!!.appId)
        entry.destroy()
    }

    @Test
    fun qqDialogInflatesAndItsLoginAnswersThroughTheCallback() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        startSession(activity, "qq")
        val dialog = QQLoginDialog(activity, ResourceUtils.getId(activity, "style", "WXScanDialog"))
        dialog.setLoginActionListener { scan -> QQLogin.getInstance().onLogin(activity, scan) }
        dialog.showDialog(activity)
        assertTrue(dialog.isShowing)

        // Choosing scan login starts the QQ login instead of reporting a cancel; the sign-in
        // service is not reachable here, so the caller hears its error.
        dialog.view("qq_scan_login_btn").performClick()
        assertTrue(!dialog.isShowing)
        assertEquals("QQ扫码登录不可用", failure)
    }
}
