package com.ld.video

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ld.video.activity.FullScreenVideoActivity
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerManager
import com.ld.video.state.VideoPlayerState
import com.ld.acctor.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullScreenVideoTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @After
    fun tearDown() = AppStart.settle()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Job 76: a game's detail page plays its video from the file host; full screen opens the player on it. */
    @Test
    fun gameVideoPlaysOnTheDetailPageAndFullScreen() {
        val controller = AppStart.launch(composeRule)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ldboost://game/detail?gameId=1001")))
        // on Wi-Fi the video plays at once, muted, with its controls
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithContentDescription("全屏").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithContentDescription("全屏").performClick()
        val intent = shadowOf(controller.get()).nextStartedActivity

        ActivityScenario.launch<FullScreenVideoActivity>(intent).use { scenario ->
            @Suppress("DEPRECATION")
            val item = intent.getSerializableExtra(FullScreenVideoActivity.EXTRA_MEDIA_ITEM) as MediaItem
            assertEquals(AppStart.backend.url + "files/video/game_1001.mp4", item.videoUrl)
            val player = VideoPlayerManager.getInstance(app).getPlayer("fullscreen_" + VideoPlayerManager.generatePlayerId(item))
            composeRule.waitForIdle()
            assertEquals(item.videoUrl, player.currentMediaItem?.localConfiguration?.uri.toString())

            // the detail page under it has a 返回 of its own
            val playPause = hasContentDescription("暂停") or hasContentDescription("播放")
            composeRule.onNode(hasContentDescription("返回") and hasAnySibling(playPause)).performClick()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    /** Job 76: a paused video played again (its item scrolled back into view) reports its playback, not Loading. */
    @Test
    fun aPausedVideoPlayedAgainIsReady() {
        val manager = VideoPlayerManager.getInstance(app)
        val url = AppStart.backend.url + "files/video/game_1001.mp4"
        manager.getPlayer("replay")
        val info = manager.getPlayerInfos("replay")
        manager.playVideo("replay", url)
        val deadline = System.currentTimeMillis() + 20_000
        while (info.value.playbackState !is VideoPlayerState.Ready) {
            check(System.currentTimeMillis() < deadline) { "not ready: ${info.value.playbackState}" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        manager.pausePlayer("replay")
        manager.playVideo("replay", url)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(info.value.playbackState.toString(), info.value.playbackState is VideoPlayerState.Ready)
        manager.releasePlayer("replay")
    }

    @Test
    fun withoutAMediaItemTheActivityCloses() {
        val intent = Intent(app, FullScreenVideoActivity::class.java)
        ActivityScenario.launch<FullScreenVideoActivity>(intent).use { scenario ->
            assertEquals(Lifecycle.State.DESTROYED, scenario.state)
        }
    }
}
