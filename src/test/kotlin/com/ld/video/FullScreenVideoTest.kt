package com.ld.video

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ld.video.activity.FullScreenVideoActivity
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullScreenVideoTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun fullScreenPlayerOpensPlaysTheItemAndReleasesOnBack() {
        val item = MediaItem.video(id = "1", videoUrl = "http://127.0.0.1:1/trailer.mp4", imageUrl = "", title = "Trailer")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FullScreenVideoActivity.start(host, item, lastPlayerId = null, enableBlurBackground = false)
        val intent = shadowOf(host).nextStartedActivity

        ActivityScenario.launch<FullScreenVideoActivity>(intent).use { scenario ->
            composeRule.onNodeWithText("Trailer").assertExists()
            val playerId = "fullscreen_" + VideoPlayerManager.generatePlayerId(item)
            val manager = VideoPlayerManager.getInstance(app)
            composeRule.waitForIdle()
            assertEquals(item.videoUrl, manager.getPlayer(playerId).currentMediaItem?.localConfiguration?.uri.toString())

            composeRule.onNodeWithContentDescription("返回").performClick()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun withoutAMediaItemTheActivityCloses() {
        val intent = android.content.Intent(app, FullScreenVideoActivity::class.java)
        ActivityScenario.launch<FullScreenVideoActivity>(intent).use { scenario ->
            assertEquals(Lifecycle.State.DESTROYED, scenario.state)
        }
    }
}
