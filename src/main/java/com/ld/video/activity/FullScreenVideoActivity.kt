package com.ld.video.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ld.video.component.FullScreenVideoPlayer
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerManager

/**
 * 全屏播放一个 MediaItem；由 AppNavigator.navigateToFullScreenVideo 通过 [start] 打开。
 */
class FullScreenVideoActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val mediaItem = intent.getSerializableExtra(EXTRA_MEDIA_ITEM) as? MediaItem
        if (mediaItem == null) {
            finish()
            return
        }
        val lastPlayerId = intent.getStringExtra(EXTRA_LAST_PLAYER_ID)
        val enableBlur = intent.getBooleanExtra(EXTRA_ENABLE_BLUR_BACKGROUND, true)
        setContent {
            FullScreenVideoTheme {
                FullScreenVideoContent(
                    mediaItem = mediaItem,
                    playerId = "fullscreen_" + VideoPlayerManager.generatePlayerId(mediaItem),
                    initialPosition = lastPlayerId,
                    onNavigateBack = { finish() },
                    enableBlur = enableBlur,
                )
            }
        }
    }

    companion object {
        const val EXTRA_MEDIA_ITEM = "com.ld.video.extra.MEDIA_ITEM"
        const val EXTRA_LAST_PLAYER_ID = "com.ld.video.extra.LAST_PLAYER_ID"
        const val EXTRA_ENABLE_BLUR_BACKGROUND = "com.ld.video.extra.ENABLE_BLUR_BACKGROUND"

        /**
         * @param lastPlayerId 列表中正在播放这个视频的播放器 ID，全屏从它的位置接着播
         */
        fun start(
            activity: Activity,
            mediaItem: MediaItem,
            lastPlayerId: String? = null,
            enableBlurBackground: Boolean = true,
        ) {
            activity.startActivity(
                Intent(activity, FullScreenVideoActivity::class.java)
                    .putExtra(EXTRA_MEDIA_ITEM, mediaItem)
                    .putExtra(EXTRA_LAST_PLAYER_ID, lastPlayerId)
                    .putExtra(EXTRA_ENABLE_BLUR_BACKGROUND, enableBlurBackground),
            )
        }
    }
}

/**
 * Full screen video content for a MediaItem object.
 * 
 * @param mediaItem The media item to display
 * @param playerId Unique identifier for the player
 * @param initialPosition Optional value passed on to the player
 * @param onNavigateBack Callback for when back navigation is requested
 * @param enableBlur Passed on to the player as enableBlurBackground
 */
@Composable
internal fun FullScreenVideoContent(
    mediaItem: MediaItem,
    playerId: String,
    initialPosition: String? = null,
    onNavigateBack: () -> Unit,
    enableBlur: Boolean = true,
) {
    // enableBlur is passed on as enableBlurBackground, and initialPosition is forwarded unchanged
    // (null when the caller gives none).
    FullScreenVideoPlayer(
        mediaItem = mediaItem,
        playerId = playerId,
        initialPosition = initialPosition,
        onNavigateBack = onNavigateBack,
        enableBlurBackground = enableBlur
    )
}

/**
 * Apply full screen video theme with the provided content.
 * 
 * @param content The composable content to display within the theme
 */
@Composable
private fun FullScreenVideoTheme(content: @Composable () -> Unit) {
    // Surface below reads MaterialTheme.colorScheme, so it must sit inside this theme.
    MaterialTheme {
        // Fills the screen with the theme background color, so any area the content leaves
        // uncovered shows that color.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            content()
        }
    }
}
