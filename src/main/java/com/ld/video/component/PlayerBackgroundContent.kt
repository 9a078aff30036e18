package com.ld.video.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_TEXTURE_VIEW

/**
 * Player view content for the background layer.
 * Displays the video player either in a PlayerView or in a PlayerSurface, depending on enableBlurBackground.
 */
private class PlayerBackgroundContent(
    private val enableBlurBackground: Boolean,
    private val player: ExoPlayer
) : @Composable () -> Unit {
    
    @Composable
    override fun invoke() {
        // The blur path uses a PlayerView with a transparent shutter and background. The other
        // path draws through PlayerSurface on a TextureView.
        if (enableBlurBackground) {
            // Background player using a transparent PlayerView without controller
            AndroidView(
                factory = { context ->
                    PlayerView(context).apply {
                        // Turns off the PlayerView's built-in controller so it draws no controls
                        // of its own.
                        useController = false
                        // FIT keeps the video's aspect ratio; the leftover area is covered only by
                        // the transparent background.
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                        // The shutter covers the surface until the first frame renders; a
                        // transparent one lets the layer behind show instead.
                        setShutterBackgroundColor(android.graphics.Color.TRANSPARENT)
                        setBackgroundColor(android.graphics.Color.TRANSPARENT)

                        // Set the player
                        setPlayer(player)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { view ->
                    // Ensure the player is set when view updates
                    view.setPlayer(player)
                }
            )
        } else {
            // Clean player without decorations
            PlayerSurface(
                player = player,
                modifier = Modifier.fillMaxSize(),
                surfaceType = SURFACE_TYPE_TEXTURE_VIEW
            )
        }
    }
}
