package com.ld.acc.core.sdk.accelerator.feedback

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.space.boostUntilTheVpnConsent
import com.ld.acctor.AppStart
import com.quavivia.base.QuaviViaManager
import java.net.URL
import java.util.zip.ZipInputStream
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 39: a session the accelerator engine fails is fed back with no user action: the SDK logs are zipped and uploaded
 * to OSS with an STS token (api/tools/stsToken), then api/userFeedBack/add names the game, the error code and the
 * log's address.
 */
@RunWith(RobolectricTestRunner::class)
class AutoAccelerationFeedbackTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        finishDataStoreWrites()
        QuaviViaManager.getInstance().unInit()
    }

    @Test
    fun failedSessionIsFedBackOnceWithTheSdkLogs() {
        val consent = Intent("android.net.vpn.PREPARE")
        val bridge = compose.boostUntilTheVpnConsent("13900000039", consent)
        // The user refuses the VPN connection, so the engine fails the session (10004)
        shadowOf(bridge).receiveResult(consent, Activity.RESULT_CANCELED, null)

        val uid = AppStart.backend.uidOf("13900000039")
        val reports = { synchronized(AppStart.backend.lock) { AppStart.backend.feedbacks.filter { it.uid == uid } } }
        AppStart.waitFor(compose, "the automatic feedback") { reports().isNotEmpty() }
        AppStart.waitForText(compose, "重试")
        val body = reports().single().body
        val description = body["description"]!!.jsonPrimitive.content
        assertTrue(description, description.startsWith("[自动反馈] 自研加速异常") && "错误码: 10004" in description)
        assertEquals("星海远征", body["gameName"]!!.jsonPrimitive.content)
        val log = URL(body["logsFile"]!!.jsonPrimitive.content).openStream().use { ZipInputStream(it).nextEntry!!.name }
        assertTrue(log, log.startsWith("accelerator_logs/"))
    }
}
