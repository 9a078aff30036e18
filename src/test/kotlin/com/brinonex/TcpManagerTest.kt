package com.brinonex

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.brinonex.net.service.event.OnlineEvent
import com.brinonex.net.service.event.OnlineEventListener
import com.brinonex.net.service.event.PushMsgEventListener
import com.ld.sdk.account.CZLoginPayMgr
import com.ld.sdk.account.entry.VerifyCodeType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TcpManagerTest {

    private lateinit var server: BackendServer
    private lateinit var uid: String
    private val events = LinkedBlockingQueue<String>()
    private val tcp = TcpManager.getInstance()

    /** Runs the main looper (the account SDK's callbacks) until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A user signed in through the account SDK, then the TCP client started and confirmed by the gateway. */
    @Before
    fun connect() {
        server = BackendServer.start()
        val sdk = CZLoginPayMgr.getInstance()
        sdk.init(ApplicationProvider.getApplicationContext()) { _, _ -> }
        val phone = "13900007901"
        sdk.sendVerifyCode(phone, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS) { _, _ -> }
        idleUntil { server.lastSmsCode(phone) != null }
        sdk.phoneLogin(phone, server.lastSmsCode(phone)) { _, _, _ -> }
        idleUntil { sdk.isLogin }
        uid = server.uidOf(phone)!!

        tcp.addListener(PushMsgEventListener { events.put("push:" + it.content) })
        tcp.addListener(object : OnlineEventListener {
            override fun onlineEvent(event: OnlineEvent) { events.put("online") }
            override fun outlineEvent(event: OnlineEvent) { events.put("offline:" + event.desc) }
        })
        tcp.initTcp()
        assertEquals("online", events.poll(10, TimeUnit.SECONDS))
    }

    @After
    fun close() {
        tcp.closeTcp()
        CZLoginPayMgr.getInstance().logout()
        server.stop()
    }

    @Test
    fun gatewayPushReachesTheListener() {
        assertEquals(1, server.gatewayPush(uid, "活动开始了"))
        assertEquals("push:活动开始了", events.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun kickTellsOfflineAndClosesTheConnection() {
        assertEquals(1, server.gatewayKick(uid, "账号在别处登录"))
        assertEquals("offline:账号在别处登录", events.poll(10, TimeUnit.SECONDS))
        val end = System.currentTimeMillis() + 10_000
        while (server.gatewayOnline(uid) > 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(0, server.gatewayOnline(uid))
    }
}
