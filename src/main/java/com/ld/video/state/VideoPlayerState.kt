package com.ld.video.state

import androidx.compose.runtime.Stable

/**
 * 统一的播放状态，由 VideoPlayerManager 根据 ExoPlayer 的回调写入。
 * 只有 Ready 携带进度信息。
 */
@Stable
sealed interface VideoPlayerState {
    data object Idle : VideoPlayerState
    data object Loading : VideoPlayerState
    data object Buffering : VideoPlayerState
    data object Ended : VideoPlayerState

    data class Ready(
        val isPlaying: Boolean,
        val currentPosition: Long,
        val duration: Long,
        val bufferedPercentage: Int,
        val playbackSpeed: Float = 1.0f,
    ) : VideoPlayerState {
        /** 播放进度 0..1，时长未知时为 0 */
        val progress: Float get() = if (duration > 0) (currentPosition.toFloat() / duration).coerceIn(0f, 1f) else 0f

        /** 剩余时间（毫秒），时长未知时为 0 */
        val remainingTime: Long get() = if (duration > 0) (duration - currentPosition).coerceAtLeast(0L) else 0L
    }
}
