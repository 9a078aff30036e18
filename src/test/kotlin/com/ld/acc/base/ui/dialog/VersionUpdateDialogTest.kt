package com.ld.acc.base.ui.dialog

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ld.acctor.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 61, from the start: a newer version on the backend opens the update dialog; its button downloads the APK and hands it to the installer. */
@RunWith(RobolectricTestRunner::class)
class VersionUpdateDialogTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    // the shared backend stand-in goes back to its seed version (the manifest's), so later starts show no update
    @After
    fun tearDown() {
        AppStart.settle()
        AppStart.backend.publishVersion("1.0.0", 1)
    }

    @Test
    fun updateButtonDownloadsAndInstallsTheApk() {
        // a version no other test offers: the app shows a non-forced update once a day per version
        AppStart.backend.publishVersion("1.2.0", 3)
        AppStart.launch(compose)
        AppStart.waitForText(compose, "立即更新")
        compose.onNodeWithText("立即更新").performClick()

        AppStart.waitForText(compose, "安装更新")
        assertTrue("GET files/apk/ldboost-1.2.0.apk" in AppStart.backend.requests())
        compose.waitUntil(10_000) { shadowOf(AppStart.app).peekNextStartedActivity() != null }
        val install = shadowOf(AppStart.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }
}
