package com.ld.acc.game.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavDestination.Companion.hasRoute
import com.ld.acctor.AppStart
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 27: ldboost://browser?url= hands the page to the system browser and leaves no page of its own behind.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalBrowserRouteTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = AppStart.settle()

    @Test
    fun browserLinkOpensThePageOutsideTheApp() {
        val controller = AppStart.launch(compose)
        val page = "https://page.example/news?id=7"
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ldboost://browser?url=" + Uri.encode(page))))
        val activity = controller.get()
        var started: Intent? = null
        compose.waitUntil(20_000) {
            started = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.data?.toString() == page }
            started != null
        }
        assertFalse(activity.navigationManager.getCurrentBackStackEntry()?.destination?.hasRoute<ExternalBrowserRoute>() == true)
    }
}
