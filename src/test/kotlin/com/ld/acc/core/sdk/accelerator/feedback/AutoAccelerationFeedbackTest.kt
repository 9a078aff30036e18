package com.ld.acc.core.sdk.accelerator.feedback

import backend.BackendServer
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.space.SpaceWiring
import com.quavivia.base.LDVpnService
import com.quavivia.base.QuaviViaManager
import com.quavivia.base.QuaviViaNetwork
import java.net.URL
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 39: an error the accelerator engine reports for the running session is fed back with no user action: the SDK
 * logs are zipped and uploaded to OSS with an STS token (api/tools/stsToken), then api/userFeedBack/add names the game,
 * the error code and the log's address.
 */
@RunWith(RobolectricTestRunner::class)
class AutoAccelerationFeedbackTest {
    private val server = BackendServer.start()
    private val w = SpaceWiring()

    @After
    fun tearDown() {
        QuaviViaManager.getInstance().unInit()
        server.stop()
    }

    @Test
    fun engineErrorIsFedBackWithTheSdkLogs() {
        w.online()
        val uid = w.signIn(server, "13900000039")
        w.startAccelerator()
        val cn = GameServer("1", "国服", "cn")
        val game = Game(id = 1001, gameName = "星海远征", packageId = "com.example.starsea", gameServers = listOf(cn))
        val info = GameAcceleratorInfo(game.id, game.packageId, game, cn, source = "test")
        assertTrue(runBlocking { w.acceleratorSdk.startAcceleration(uid, info, w.userState.token()) }.isSuccess)

        // The engine reports a failed tunnel for the session
        LDVpnService.getAccListener()!!.onAccEventCallBack(QuaviViaNetwork.LD, 10001, "隧道建立失败", game.packageId, "cn")

        w.await("the automatic feedback", { server.requests() }) { server.feedbacks.isNotEmpty() }
        val body = server.feedbacks.single().body
        assertEquals(uid, server.feedbacks.single().uid)
        val description = body["description"]!!.jsonPrimitive.content
        assertTrue(description, description.startsWith("[自动反馈] 自研加速异常") && "错误码: 10001" in description)
        assertEquals("星海远征", body["gameName"]!!.jsonPrimitive.content)
        val log = URL(body["logsFile"]!!.jsonPrimitive.content).openStream().use { ZipInputStream(it).nextEntry!!.name }
        assertTrue(log, log.startsWith("accelerator_logs/"))
        assertEquals(1, server.requests().count { it == "POST api/tools/stsToken" })
    }
}
