package com.ld.acc.core.analytics

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Job 69: an event tracked through AnalyticsManager reaches the analytics SDK (its stand-in logs each
 * tracked event under the tag "SensorsDataAPI"), whether it was tracked before or after the SDK started.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsManagerTest {

    private fun tracked(event: String): List<JSONObject> =
        ShadowLog.getLogsForTag("SensorsDataAPI").map { it.msg }
            .filter { it.startsWith("$event ") }
            .map { JSONObject(it.substringAfter(' ')) }

    @Test
    fun adLoginTrackedAroundSdkStartIsReportedWithItsParameters() {
        AnalyticsManager.trackAdLogin("u100", loginTime = 1_700_000_000_000L)
        AnalyticsManager.initSdk(ApplicationProvider.getApplicationContext<Application>())
        // The SDK starts on the main looper once its OAID wait (at most 20 x 50 ms) is over
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        AnalyticsManager.trackAdActive(1_700_000_100_000L)
        AnalyticsManager.trackEvent(" ")

        // The app and earlier tests in this process may track too: only this test's events count
        val login = tracked("ad_login").single { it.optString("user_id") == "u100" }
        assertEquals("u100", login.getString("user_id"))
        assertEquals(1_700_000_000_000L, login.getLong("login_time"))
        assertTrue(login.has("_identifier"))
        assertEquals(1, tracked("ad_active").count { it.optLong("active_time") == 1_700_000_100_000L })
        assertTrue(tracked(" ").isEmpty())
    }
}
