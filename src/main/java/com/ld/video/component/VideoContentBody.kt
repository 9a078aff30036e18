/*
 * Renders one video item's playback area as a full-size stack. The layers are drawn in this order,
 * so each later one sits on top: the video layer, a fading cover, a controls overlay and a loading
 * indicator. The constructor captures every input, and invoke() must then be called from a
 * composable context to emit the UI. Taps on the video layer go through companion helpers that
 * either toggle the controls with a timed auto-hide or pass the tap to onEmptyClick. Mute and seek
 * actions from the overlay are forwarded to VideoPlayerManager under playerId, while
 * showControlsUI is shared state written by the tap handlers and read by the overlay.
 */
package com.ld.video.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.media3.ui.compose.PlayerSurface
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerInfo
import com.ld.video.state.VideoPlayerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Plain values such as isPaused and player are fixed when the instance is built, while the State
 * parameters are read through .value at composition, so they reflect current state.
 */
class VideoContentBody(
    private val enableBlurBackground: Boolean,
    private val playerInfo: androidx.compose.runtime.State<VideoPlayerInfo>,
    private val scope: CoroutineScope,
    private val onEmptyClick: (() -> Unit)?,
    private val isPaused: Boolean,
    private val player: ExoPlayer?,
    private val mediaItem: MediaItem,
    private val onPlayPauseClick: (() -> Unit)?,
    private val playerManager: VideoPlayerManager,
    private val playerId: String,
    private val onVideoClick: ((MediaItem, String) -> Unit)?,
    private val showControls: Boolean,
    private val showControlsUI: androidx.compose.runtime.MutableState<Boolean>,
    private val showCover: androidx.compose.runtime.State<Boolean>,
    private val contentScale: ContentScale
) {
    /**
     * Declared as the invoke operator, so an instance is called like a composable function, for
     * example VideoContentBody(...)().
     */
    @Composable
    operator fun invoke() {
        // Display video player
        Box(modifier = Modifier.fillMaxSize()) {
            // Both branches apply the same rule: while isPaused is true the view gets a null
            // player, so no frames are attached to the surface.
            if (enableBlurBackground) {
                // If blur background is enabled, use PlayerView
                AndroidView(
                    factory = { context ->
                        PlayerView(context).apply {
                            useController = false
                            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                            // 0 as an ARGB color int is fully transparent, so whatever is drawn
                            // behind the view shows through around the letterboxed video.
                            setShutterBackgroundColor(0) // Transparent background
                            setBackgroundColor(0) // Completely transparent
                            // The factory runs only when the view is first created, so the update
                            // block below repeats this assignment on recomposition, attaching or
                            // detaching the player as isPaused changes.
                            this.player = if (isPaused) null else player
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                // Handle surface click to show/hide controls
                                onVideoSurfaceTap(
                                    scope = scope,
                                    onEmptyClick = onEmptyClick,
                                    playerInfo = playerInfo,
                                    showControlsUI = showControlsUI
                                )
                            }
                        ),
                    update = {
                        it.player = if (isPaused) null else player
                    }
                )
            } else {
                // If blur background is not enabled, use PlayerSurface
                PlayerSurface(
                    player = if (isPaused) null else player,
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                // Handle surface click to show/hide controls
                                onVideoSurfaceTapShowControls(
                                    scope = scope,
                                    onEmptyClick = onEmptyClick,
                                    playerInfo = playerInfo,
                                    showControlsUI = showControlsUI
                                )
                            }
                        ),
                    surfaceType = 2
                )
            }

            // Display cover image while the cover state is set
            AnimatedVisibility(
                visible = showCover.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The cover is drawn above the video, so it hides the surface while showCover is
                // true and fades out to reveal it.
                VideoCover(
                    item = mediaItem,
                    scale = contentScale
                )
            }

            // Floating controls layer, only visible when clicked
            VideoOverlay(
                item = mediaItem,
                playerInfo = playerInfo.value,
                visible = showControlsUI.value,
                onPlayPauseClick = onPlayPauseClick ?: {},
                onMuteClick = {
                    togglePlayerMute(playerManager, playerId)
                },
                onSeekTo = { position ->
                    // Seek to specified position
                    seekPlayerTo(playerManager, playerId, position)
                },
                onFullScreenClick = {
                    onVideoClick?.invoke(mediaItem, playerId)
                },
                showProgressIndicator = showControls
            )
            // Drawn last in the Box, so the loading state appears above both the cover and the
            // controls.
            LoadingStatus(playerInfo.value, mediaItem)
        }
    }

    /**
     * The helpers take the state holders as parameters instead of reading instance fields, so they
     * work only on what the caller passes in.
     */
    companion object {
        /**
         * Controls respond only while playing. For example, if they are hidden, a tap sets
         * showControlsUI to true and starts a coroutine that sets it back to false 3000 ms later.
         * A second tap in that window sets it to false and starts no timer.
         */
        private fun onVideoSurfaceTap(
            scope: CoroutineScope,
            onEmptyClick: (() -> Unit)?,
            playerInfo: State<VideoPlayerInfo>,
            showControlsUI: MutableState<Boolean>
        ) {
            if (playerInfo.value.isPlaying) {
                // Toggle controls display state
                showControlsUI.value = !showControlsUI.value
                // If displaying controls, hide them after a few seconds
                if (showControlsUI.value) {
                    scope.launch {
                        delay(3000)
                        showControlsUI.value = false
                    }
                }
            } else {
                // When the video is not playing, the tap leaves the controls untouched, and if
                // onEmptyClick is null nothing happens at all.
                onEmptyClick?.invoke()
            }
        }

        /**
         * Same toggle and auto-hide logic as onVideoSurfaceTap, used by the PlayerSurface branch.
         */
        private fun onVideoSurfaceTapShowControls(
            scope: CoroutineScope,
            onEmptyClick: (() -> Unit)?,
            playerInfo: State<VideoPlayerInfo>,
            showControlsUI: MutableState<Boolean>
        ) {
            if (playerInfo.value.isPlaying) {
                // Toggle controls display state
                showControlsUI.value = !showControlsUI.value
                // If displaying controls, hide them after a few seconds
                if (showControlsUI.value) {
                    scope.launch {
                        delay(3000)
                        showControlsUI.value = false
                    }
                }
            } else {
                onEmptyClick?.invoke()
            }
        }

        /**
         * Passes the position chosen in the overlay straight to the manager, with no range check
         * here.
         */
        private fun seekPlayerTo(
            playerManager: VideoPlayerManager,
            playerId: String,
            position: Long
        ) {
            playerManager.seekTo(playerId, position)
        }

        /**
         * The manager looks up the player by playerId, so this works even when the player property
         * passed in is null.
         */
        private fun togglePlayerMute(
            playerManager: VideoPlayerManager,
            playerId: String
        ) {
            playerManager.toggleMute(playerId)
        }
    }
}
