/*
 * Renders the full-screen controls for one media item and turns their clicks into player-manager
 * calls under a single player ID. The play/pause handler reads playbackState and isPlaying from
 * the shared State when clicked, so it picks pause, resume or a fresh playVideo by the current
 * state.
 */
package com.ld.video.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerInfo
import com.ld.video.state.VideoPlayerManager
import com.ld.video.state.VideoPlayerState

/**
 * Player controls content for the overlay layer.
 * Handles play/pause, seeking, mute, and navigation controls.
 */
private class PlayerControlsContent(
    private val mediaItem: MediaItem,
    private val playerInfo: State<VideoPlayerInfo>,
    private val playerId: String,
    private val onNavigateBack: () -> Unit,
    private val playerManager: VideoPlayerManager
) : @Composable (AnimatedVisibilityScope) -> Unit {
    
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading playerInfo.value during composition makes each change in that State recompose
        // the controls.
        FullScreenControls(
            mediaTitle = mediaItem.title,
            playerInfo = playerInfo.value,
            onPlayPauseClick = { 
                // 根据当前播放状态处理播放/暂停
                when (playerInfo.value.playbackState) {
                    is VideoPlayerState.Ready -> {
                        // In Ready, isPlaying picks pause or resume, so a paused, ready player
                        // resumes rather than reloading.
                        if (playerInfo.value.isPlaying) {
                            // 暂停播放
                            playerManager.pausePlayer(playerId)
                        } else {
                            // 继续播放
                            playerManager.resumePlayer(playerId)
                        }
                    }
                    // Both Ended and every other state call playVideo with the video URL, or an
                    // empty string when it is null.
                    VideoPlayerState.Ended -> {
                        // 重新播放
                        playerManager.playVideo(playerId, mediaItem.videoUrl ?: "")
                    }
                    else -> {
                        // 需要加载视频
                        playerManager.playVideo(playerId, mediaItem.videoUrl ?: "")
                    }
                }
            },
            onMuteClick = { playerManager.toggleMute(playerId) },
            onSeekRequest = { position -> playerManager.seekTo(playerId, position) },
            onNavigateBack = onNavigateBack
        )
    }
}
