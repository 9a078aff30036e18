/*
 * Wraps a VideoPlayerState and an AudioState behind flat read-only getters. Each playback getter
 * reads the Ready state's field and falls back to a neutral default for any other state. Volume
 * and mute pass straight through from AudioState, whose init already limits volume to 0..1.
 */
package com.ld.video.state

import androidx.compose.runtime.Stable

/**
 * 视频播放器信息状态
 *
 * 封装视频播放器的状态，提供类型安全的访问方法。
 * 只在播放状态为Ready时返回有效值，否则返回默认值。
 *
 * 特性:
 * - 类型安全的状态访问
 * - 轻量级数据类，便于传递
 *
 * @property playbackState 统一的播放状态
 * @property audioState 音频状态
 */
@Stable
data class VideoPlayerInfo(
    val playbackState: VideoPlayerState = VideoPlayerState.Idle,
    val audioState: AudioState = AudioState(),
) {
    // 基于VideoPlayerState提供扩展属性，只在Ready状态时返回有效值
    val isPlaying: Boolean get() = (playbackState as? VideoPlayerState.Ready)?.isPlaying ?: false
    val progress: Float get() = (playbackState as? VideoPlayerState.Ready)?.progress ?: 0f
    val currentPosition: Long get() = (playbackState as? VideoPlayerState.Ready)?.currentPosition ?: 0L
    val duration: Long get() = (playbackState as? VideoPlayerState.Ready)?.duration ?: 0L
    val bufferPercentage: Int get() = (playbackState as? VideoPlayerState.Ready)?.bufferedPercentage ?: 0
    /**
     * Falls back to 1.0 rather than 0, so a player that is not Ready reports normal speed.
     */
    val playbackSpeed: Float get() = (playbackState as? VideoPlayerState.Ready)?.playbackSpeed ?: 1.0f
    val remainingTime: Long get() = (playbackState as? VideoPlayerState.Ready)?.remainingTime ?: 0L

    // 音量相关状态
    val volume: Float get() = audioState.volume
    val isMuted: Boolean get() = audioState.isMuted
}
