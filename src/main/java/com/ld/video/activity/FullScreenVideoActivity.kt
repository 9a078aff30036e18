package com.ld.video.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ld.video.component.FullScreenVideoPlayer
import com.ld.video.model.MediaItem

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
private fun FullScreenVideoContent(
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
