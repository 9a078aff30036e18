/*
 * Keeps a small pool of ExoPlayer instances keyed by string ids inside one process-wide instance
 * that getInstance builds from the application context. Each player gets a listener that turns
 * Media3 playback states into a per-id MutableStateFlow of VideoPlayerInfo. While a player is
 * playing, a coroutine loop polls its position on an interval and writes it into the same flow.
 * playVideo pauses every other pooled playing player before loading or resuming the requested one,
 * and activePlayerId records which id was started. When the pool is full, the earliest-added id is
 * released and its position is saved by URI, so a later playVideo of that URL resumes there.
 */
package com.ld.video.state

import analytics.EventChannel
import toast.ServiceRecord

import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@Stable
@SuppressLint("StaticFieldLeak")
class VideoPlayerManager private constructor(private val context: Context) : ViewModel() {

    companion object {
        /**
         * Volatile so a thread that skips the synchronized block still sees an instance written by
         * another thread.
         */
        @Volatile
        private var instance: VideoPlayerManager? = null

        fun getInstance(context: Context): VideoPlayerManager {
            return instance ?: synchronized(this) {
                // Only the application context is kept, whichever context the first caller passes
                // in.
                instance ?: VideoPlayerManager(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /**
         * Builds the id from hashCode with minus replaced, so hashCode -42 gives
         * "video_player_n42"; items with equal hash codes share one id and therefore one player.
         */
        fun generatePlayerId(mediaItem: com.ld.video.model.MediaItem): String = "video_player_${
            mediaItem.hashCode().toString().replace("-", "n")
        }"
    }

    /**
     * mutableMapOf keeps insertion order, which createPlayer relies on to pick the earliest-added
     * player for eviction.
     */
    private val playerPool = mutableMapOf<String, ExoPlayer>()

    private val maxPlayerCount = 3

    private val _activePlayerId = MutableStateFlow<String?>(null)
    val activePlayerId: StateFlow<String?> = _activePlayerId.asStateFlow()

    /**
     * May hold flows for ids that have no player yet, because getPlayerInfos creates entries on
     * demand.
     */
    private val playerInfos = mutableMapOf<String, MutableStateFlow<VideoPlayerInfo>>()

    /**
     * At most one polling job per id; startProgressUpdates cancels any previous job first.
     */
    private val progressUpdateJobs = mutableMapOf<String, Job>()
    private var progressUpdateInterval = 250L
    private var isProgressUpdateEnabled = true

    /**
     * Keyed by media URI rather than player id, so any player that later loads the same URL picks
     * the position up, and it is consumed once.
     */
    private val savedPositions = mutableMapOf<String, Long>()

    fun getPlayer(playerId: String): ExoPlayer {
        return playerPool[playerId] ?: createPlayer(playerId)
    }

    fun getPlayerInfos(playerId: String): StateFlow<VideoPlayerInfo> {
        // An existing flow is returned so every caller for the same id shares one state stream.
        playerInfos[playerId]?.let { return it }
        val newFlow = MutableStateFlow(VideoPlayerInfo())
        playerInfos[playerId] = newFlow
        return newFlow.asStateFlow()
    }

    private fun createPlayer(playerId: String): ExoPlayer {
        if (playerPool.size >= maxPlayerCount) {
            // With three players pooled, creating a fourth releases the first key, which also
            // saves its position and drops its info flow.
            val oldestPlayerId = playerPool.keys.first()
            releasePlayer(oldestPlayerId)
        }

        val player = ExoPlayer.Builder(context)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_OFF
                // The listener captures only the id and looks the player up on each callback, so
                // callbacks arriving after release return early.
                addListener(createPlayerListener(playerId))
            }

        playerPool[playerId] = player
        // Any flow handed out earlier by getPlayerInfos for this id is kept here, so its
        // collectors receive updates from this player.
        if (playerId !in playerInfos) playerInfos[playerId] = MutableStateFlow(VideoPlayerInfo())

        // Every new player starts silent, but audioState in its info is only written once
        // toggleMute or setVolume runs.
        player.volume = 0f

        return player
    }

    private fun createPlayerListener(playerId: String) = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            val player = playerPool[playerId] ?: return
            val playbackState = when (state) {
                Player.STATE_BUFFERING -> VideoPlayerState.Buffering
                // A snapshot taken when READY is reached; position then advances only through the
                // polling loop.
                Player.STATE_READY -> VideoPlayerState.Ready(
                    isPlaying = player.isPlaying,
                    currentPosition = player.currentPosition,
                    duration = player.duration,
                    bufferedPercentage = player.bufferedPercentage,
                    playbackSpeed = player.playbackParameters.speed
                )

                Player.STATE_ENDED -> VideoPlayerState.Ended
                else -> VideoPlayerState.Idle
            }

            // Skipped when no flow exists for the id, for example after releasePlayer removed it.
            playerInfos[playerId]?.update {
                it.copy(
                    playbackState = playbackState
                )
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            val player = playerPool[playerId] ?: return
            // Changes outside READY are ignored, so neither the stored state nor the polling job
            // is touched then.
            if (player.playbackState == Player.STATE_READY) {
                playerInfos[playerId]?.update {
                    it.copy(
                        playbackState = VideoPlayerState.Ready(
                            isPlaying = isPlaying,
                            currentPosition = player.currentPosition,
                            duration = player.duration,
                            bufferedPercentage = player.bufferedPercentage,
                            playbackSpeed = player.playbackParameters.speed

                        )
                    )
                }

                // Playing starts the polling loop and pausing cancels it, keeping at most one loop
                // per id.
                if (isPlaying) {
                    startProgressUpdates(playerId)
                } else {
                    stopProgressUpdates(playerId)
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            error.printStackTrace()
            // Posts a user-facing error through EventChannel with type 0, then resets the state to
            // Idle so the UI leaves Loading or Buffering.
            val errorMessage = "播放错误: ${error.message ?: "未知错误"}"
            EventChannel.post(
                ServiceRecord().apply {
                    message = errorMessage
                    type = 0
                }
            )

            playerInfos[playerId]?.update {
                it.copy(playbackState = VideoPlayerState.Idle)
            }
        }
    }

    fun playVideo(playerId: String, videoUrl: String) {
        // Runs in viewModelScope, so player calls happen on that scope's main dispatcher; failures
        // while setting up are caught below.
        viewModelScope.launch {
            try {
                pauseOtherPlayers(playerId)

                val player = getPlayer(playerId)

                // Comparing URIs lets a repeat call for the same URL resume the loaded item
                // instead of reloading it.
                val isCurrentVideo = player.currentMediaItem?.localConfiguration?.uri?.toString() == videoUrl

                if (isCurrentVideo) {
                    // An ended item is rewound so play() starts again from the beginning instead
                    // of staying at the end.
                    if (player.playbackState == Player.STATE_ENDED) {
                        player.seekTo(0)
                    }
                    player.play()
                } else {
                    // Loading is written before the new item loads. Later listener callbacks
                    // replace it with Buffering or Ready.
                    playerInfos[playerId]?.update {
                        it.copy(playbackState = VideoPlayerState.Loading)
                    }
                    val mediaItem = MediaItem.fromUri(videoUrl)
                    player.setMediaItem(mediaItem)
                    player.prepare()

                    val savedPosition = savedPositions[videoUrl]
                    // Example: if this URL was evicted at 12000 ms, playback starts at 12000 and
                    // the entry is removed so later loads start normally.
                    if (savedPosition != null) {
                        player.seekTo(savedPosition)
                        savedPositions.remove(videoUrl)
                    }
                    player.play()
                }

                // Set only after loading succeeded; the catch path leaves the previous active id.
                _activePlayerId.value = playerId

            } catch (e: Exception) {
                e.printStackTrace()
                EventChannel.post(
                    ServiceRecord().apply {
                        message = "播放失败，不支持的格式或链接"
                        type = 0
                    }
                )
                playerInfos[playerId]?.update {
                    it.copy(playbackState = VideoPlayerState.Idle)
                }
            }
        }

    }

    private fun pauseOtherPlayers(currentPlayerId: String) {
        playerPool.forEach { (playerId, player) ->
            if (playerId != currentPlayerId && player.isPlaying) {
                player.pause()
                stopProgressUpdates(playerId)
            }
        }
    }

    fun pausePlayer(playerId: String) {
        playerPool[playerId]?.let { player ->
            player.pause()
            stopProgressUpdates(playerId)
            // The active id is cleared only when it belongs to this player, so pausing a
            // background player keeps another active.
            if (_activePlayerId.value == playerId) {
                _activePlayerId.value = null
            }
        }
    }

    fun resumePlayer(playerId: String) {
        playerPool[playerId]?.let { player ->
            if (player.playbackState == Player.STATE_READY) {
                player.play()
                _activePlayerId.value = playerId
                startProgressUpdates(playerId)
            }
        }
    }

    fun stopPlayer(playerId: String) {
        playerPool[playerId]?.let { player ->
            player.stop()
            // The player stays pooled with no media, so a later playVideo sees no current URI and
            // loads the item again.
            player.clearMediaItems()
            stopProgressUpdates(playerId)
            if (_activePlayerId.value == playerId) {
                _activePlayerId.value = null
            }
        }
    }

    fun releasePlayer(playerId: String) {
        playerPool[playerId]?.let { player ->
            val currentPosition = player.currentPosition
            val currentUri = player.currentMediaItem?.localConfiguration?.uri?.toString()
            // Nothing is saved at position 0 or after the end, so those videos start from the
            // beginning next time.
            if (currentUri != null && currentPosition > 0 && player.playbackState != Player.STATE_ENDED) {
                savedPositions[currentUri] = currentPosition
            }

            stopProgressUpdates(playerId)
            player.release()
            playerPool.remove(playerId)
            // Collectors of the removed flow stop receiving updates; a later getPlayerInfos or
            // createPlayer makes a fresh one.
            playerInfos.remove(playerId)
            if (_activePlayerId.value == playerId) {
                _activePlayerId.value = null
            }
        }
    }

    fun toggleMute(playerId: String) {
        playerPool[playerId]?.let { player ->
            val newVolume = if (player.volume == 0f) 1f else 0f
            player.volume = newVolume
            updateAudioState(playerId)
        }
    }

    fun setVolume(playerId: String, volume: Float) {
        // Out-of-range values are clamped, for example 1.5 becomes 1 and -0.2 becomes 0.
        val normalizedVolume = volume.coerceIn(0f, 1f)
        playerPool[playerId]?.let { player ->
            player.volume = normalizedVolume
            updateAudioState(playerId)
        }
    }

    fun setPlaybackSpeed(playerId: String, speed: Float) {
        // The new speed reaches the info flow only on the next Ready snapshot or polling update.
        playerPool[playerId]?.setPlaybackSpeed(speed)
    }

    fun setMuted(playerId: String, muted: Boolean) {
        if (muted) setVolume(playerId, 0f) else setVolume(playerId, 1f)
    }

    fun isMuted(playerId: String): Boolean {
        // An unknown id reports false even though new players start at volume 0.
        return playerPool[playerId]?.volume?.let { it == 0f } ?: false
    }

    private fun updateAudioState(playerId: String) {
        val player = playerPool[playerId] ?: return

        val audioState = AudioState(
            isMuted = player.volume == 0f,
            volume = player.volume
        )

        // Only audioState changes; playbackState is carried over unchanged.
        playerInfos[playerId]?.update { currentInfo ->
            currentInfo.copy(
                playbackState = currentInfo.playbackState,
                audioState = audioState
            )
        }
    }

    fun pauseAll() {
        // Keys are copied first because stopProgressUpdates removes entries from the map being
        // iterated.
        progressUpdateJobs.keys.toList().forEach { playerId ->
            stopProgressUpdates(playerId)
        }
        playerPool.values.forEach { player ->
            if (player.isPlaying) {
                player.pause()
            }
        }
        _activePlayerId.value = null
    }

    /**
     * Unlike releasePlayer, no positions are saved and savedPositions is kept; later getPlayer
     * calls build new players.
     */
    fun releaseAll() {
        try {
            progressUpdateJobs.values.forEach { it.cancel() }
            progressUpdateJobs.clear()
            playerPool.values.forEach { it.release() }
            playerPool.clear()
            playerInfos.clear()
            _activePlayerId.value = null
        } catch (e: Exception) {
            e.printStackTrace()
            SentryLogcatAdapter.d("VideoPlayerManager", "释放播放器资源时出错: ${e.message}")
        }
    }

    fun getPlaybackProgress(playerId: String): Float {
        val player = playerPool[playerId] ?: return 0f
        val duration = player.duration
        return if (duration > 0) {
            // Example: 30000 ms into a 120000 ms video gives 0.25; an unknown duration, which is
            // not positive, gives 0.
            player.currentPosition.toFloat() / duration
        } else 0f
    }

    fun getCurrentPosition(playerId: String): Long {
        return playerPool[playerId]?.currentPosition ?: 0L
    }

    fun getDuration(playerId: String): Long {
        // Returns the raw player value, which can be a negative constant while the duration is
        // unknown.
        return playerPool[playerId]?.duration ?: 0L
    }

    fun isPlaying(playerId: String): Boolean {
        return playerPool[playerId]?.isPlaying ?: false
    }

    fun seekTo(playerId: String, position: Long) {
        playerPool[playerId]?.seekTo(position)
    }

    fun refreshPlayerInfos(playerId: String) {
        playerInfos[playerId]?.update { it.copy() }
    }

    /**
     * 配置进度更新间隔
     * @param intervalMs 更新间隔（毫秒），有效范围：100-1000ms
     */
    fun configureProgressUpdateInterval(intervalMs: Long) {
        // Values outside 100 to 1000 throw IllegalArgumentException; running loops pick up the new
        // interval on their next delay.
        require(intervalMs in 100..1000) { "进度更新间隔应在 100-1000ms 之间" }
        progressUpdateInterval = intervalMs
    }

    /**
     * 获取缓冲进度
     * @param playerId 播放器ID
     * @return 缓冲进度，范围 0f-1f
     */
    fun getBufferedProgress(playerId: String): Float {
        return playerPool[playerId]?.let { player ->
            player.bufferedPercentage / 100f
        } ?: 0f
    }

    /**
     * 更新播放器进度
     */
    private fun updatePlayerProgress(playerId: String) {
        val player = playerPool[playerId] ?: return
        val currentState = playerInfos[playerId]?.value?.playbackState

        // 只在记录的状态为 Ready 且播放器处于就绪状态时更新
        if (currentState is VideoPlayerState.Ready && player.playbackState == Player.STATE_READY) {
            // isPlaying is kept from the stored Ready state; only position, duration, buffer and
            // speed are refreshed.
            val newState = currentState.copy(
                currentPosition = player.currentPosition,
                duration = player.duration,
                bufferedPercentage = player.bufferedPercentage,
                playbackSpeed = player.playbackParameters.speed
            )

            playerInfos[playerId]?.update {
                it.copy(
                    playbackState = newState
                )
            }
        }
    }

    /**
     * 启动特定播放器的进度更新
     */
    private fun startProgressUpdates(playerId: String) {
        // 如果禁用进度更新，直接返回
        if (!isProgressUpdateEnabled) return

        // 取消可能存在的旧更新任务
        stopProgressUpdates(playerId)

        // The loop holds this player reference directly, so it keeps reading it until cancelled or
        // until the player stops playing.
        val player = playerPool[playerId] ?: return

        // Ticks only while the player plays in READY; once isPlaying is false the loop ends,
        // though its job stays in the map until stopProgressUpdates runs.
        progressUpdateJobs[playerId] = flow {
            while (isProgressUpdateEnabled) {
                delay(progressUpdateInterval)
                if (player.isPlaying && player.playbackState == Player.STATE_READY) {
                    emit(Unit)
                } else if (!player.isPlaying) {
                    break
                }
            }
        }.onEach {
            // Each tick copies fresh position values into the id's flow.
            updatePlayerProgress(playerId)
        }.launchIn(viewModelScope)
    }

    /**
     * 停止特定播放器的进度更新
     */
    private fun stopProgressUpdates(playerId: String) {
        // Cancelling before removing ensures a replaced job cannot keep writing updates.
        progressUpdateJobs[playerId]?.cancel()
        progressUpdateJobs.remove(playerId)
    }

    /**
     * 设置是否启用进度更新
     */
    fun setProgressUpdateEnabled(enabled: Boolean) {
        // Disabling also makes running loops exit at their next check; enabling again restarts
        // nothing until onIsPlayingChanged or resumePlayer starts a loop.
        isProgressUpdateEnabled = enabled
        if (!enabled) {
            // 如果禁用，停止所有进度更新
            progressUpdateJobs.keys.toList().forEach { stopProgressUpdates(it) }
        }
    }

    /**
     * 获取剩余播放时间
     * @param playerId 播放器ID
     * @return 剩余时间（毫秒）
     */
    fun getRemainingTime(playerId: String): Long {
        // Example: a 90000 ms video at 30000 ms leaves 60000; an unknown duration gives 0.
        return playerPool[playerId]?.let { player ->
            val duration = player.duration
            val position = player.currentPosition
            if (duration > 0) {
                duration - position
            } else 0
        } ?: 0
    }

    /**
     * Cancels polling before releasing players, then also clears savedPositions, which releaseAll
     * keeps.
     */
    override fun onCleared() {
        super.onCleared()
        progressUpdateJobs.values.forEach { it.cancel() }
        progressUpdateJobs.clear()
        playerPool.values.forEach { it.release() }
        playerPool.clear()
        playerInfos.clear()
        savedPositions.clear()
        _activePlayerId.value = null
    }

}
