package com.quavivia.base

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.VpnService
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.space.boostUntilTheVpnConsent
import com.ld.acctor.AppStart
import com.quavivia.base.internal.InitResult
import com.quavivia.base.internal.InitializationStatus
import com.quavivia.base.ui.BridgeActivity
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowVpnService

/** 加速引擎宿主：SDK 初始化后经 LDVpnService 加载引擎代理；VPN 授权经桥接页转给引擎的 IActivity */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AcceleratorEngineHostTest.ShadowVpnBuilder::class])
class AcceleratorEngineHostTest {

    /** 设备的 VPN 接口：记下放行的应用，establish 交回一个文件描述符 */
    @Implements(VpnService.Builder::class)
    class ShadowVpnBuilder {
        @RealObject
        private lateinit var real: VpnService.Builder

        @Implementation
        fun addAddress(address: String, prefixLength: Int): VpnService.Builder = real

        @Implementation
        fun addRoute(address: String, prefixLength: Int): VpnService.Builder = real

        @Implementation
        fun addAllowedApplication(packageName: String): VpnService.Builder = real.also { allowed += packageName }

        @Implementation
        fun establish(): ParcelFileDescriptor = Tunnel()

        companion object {
            val allowed = mutableListOf<String>()
        }
    }

    /** 关闭时不经由 JVM 不开放的 FileDescriptor 反射 */
    class Tunnel : ParcelFileDescriptor(open(File.createTempFile("tun", null), MODE_READ_ONLY)) {
        override fun close() {}
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    private val events = CopyOnWriteArrayList<String>()

    private val listener = object : QuaviViaListener {
        override fun onAccCurrentStatus(status: AcceleratorStatus, netType: String?, extra: String?) {
            events += "status:$status"
        }

        override fun onAccFailed(type: QuaviViaNetwork?, error: QuaviViaError?) {
            events += "failed:${error?.errorCode}"
        }

        override fun onAccEventCallBack(type: QuaviViaNetwork, code: Int, msg: String?, isError: Boolean, pkg: String?, zone: String?) {}
        override fun onPingTaskOnceResult(a: Boolean, b: String?, c: Long, d: Float, e: Long, f: Float, g: Float, h: Int, i: Int) {}
        override fun onTimingTaskOnceResult(time: Long, totalTime: String) {}
        override fun onAccCurrentProgress(type: Int, title: String?, message: String?) {}
        override fun onHttpProxyStartSuccess(proxy: LDHttpProxyInfo) {}
        override fun onHttpProxyStop(errCode: Int, errMsg: String?) {}
        override fun onHttpProxyStartFailed(errCode: Int, errMsg: String?) {}
    }

    @Before
    fun setUp() {
        server = BackendServer.start()
        // VPN 已授权（prepare 不再要求用户确认）
        ShadowVpnService.setPrepareResult(null)
        ShadowVpnBuilder.allowed.clear()
    }

    @After
    fun tearDown() {
        finishDataStoreWrites()
        QuaviViaManager.getInstance().unInit()
        server.stop()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; events=$events" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun initSdk() {
        var result: InitResult? = null
        QuaviViaManager.getInstance().init(
            app,
            QuaviViaSetting.Builder().setAppId("10001").setChannelId("1").setTestMode(true).build(),
            QuaviViaConfig(listOf(AccPlatform("LD", AccParam("LD", "1.0.0", "device-1"), true))),
        ) { result = it }
        waitFor("init") { result != null }
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, result!!.adapterStatusMap[QuaviViaNetwork.LD.type])
        QuaviViaManager.getInstance().bindAccListener(listener)
    }

    private fun startInfo() = LDStartAccInfo("device-1", "u1", "token-1", "游戏", app.packageName, 7L, "2")

    /** Job 37 from the start: the first 去授权 asks for the VPN on the engine's bridge page; once allowed, LDVpnService runs the engine's delegate, which routes the game. */
    @Test
    fun firstBoostAfterTheStartAsksForTheVpnOnTheBridgePageAndComesUp() {
        val consent = Intent("android.net.vpn.PREPARE")
        val bridge = compose.boostUntilTheVpnConsent("13900000037", consent)
        shadowOf(bridge).receiveResult(consent, Activity.RESULT_OK, null)
        AppStart.waitFor(compose, "the VPN service") { shadowOf(app).peekNextStartedService()?.component?.className == LDVpnService::class.java.name }
        Robolectric.buildService(LDVpnService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        AppStart.waitForText(compose, "停止加速")
        assertEquals("com.example.starsea", ShadowVpnBuilder.allowed.first())
    }

    @Test
    fun vpnPermissionIsAskedOnTheBridgePageAndRefusalFailsTheStart() {
        val consent = Intent("android.net.vpn.PREPARE")
        ShadowVpnService.setPrepareResult(consent)
        initSdk()
        val top = Robolectric.buildActivity(Activity::class.java).setup().get()

        QuaviViaManager.getInstance().startAcc(QuaviViaNetwork.LD, startInfo())
        shadowOf(Looper.getMainLooper()).idle()
        val bridgeIntent = shadowOf(top).nextStartedActivity
        assertEquals(BridgeActivity::class.java.name, bridgeIntent.component?.className)

        // 桥接页创建后把生命周期转给引擎的 IActivity，引擎在桥接页上请求授权
        val bridge = Robolectric.buildActivity(BridgeActivity::class.java, bridgeIntent).setup().get()
        waitFor("consent request") { shadowOf(bridge).nextStartedActivityForResult?.intent?.action == consent.action }
        shadowOf(bridge).receiveResult(consent, Activity.RESULT_CANCELED, null)

        assertEquals(listOf("status:STARTING", "failed:10004", "status:FAILURE"), events)
        assertTrue(bridge.isFinishing)
    }

    /** The bridge page is slow to come up: the engine waits for it and starts it only once. */
    @Test
    fun bridgePageSlowToComeUpIsStartedOnce() {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        initSdk()
        val top = Robolectric.buildActivity(Activity::class.java).setup().get()

        QuaviViaManager.getInstance().startAcc(QuaviViaNetwork.LD, startInfo())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val started = generateSequence { shadowOf(top).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(listOf(BridgeActivity::class.java.name), started)
    }
}
