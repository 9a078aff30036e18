package com.ld.video.component

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_TEXTURE_VIEW
import com.ld.video.R
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerInfo
import com.ld.video.state.VideoPlayerManager
import com.ld.video.state.VideoPlayerState
import java.util.Locale

/**
 * 全屏视频播放器。
 *
 * @param mediaItem 要播放的媒体项，没有视频时显示封面图
 * @param playerId 全屏播放器在 VideoPlayerManager 中的 ID，离开时释放
 * @param initialPosition 列表中原播放器的 ID（可选）：从它当前的位置接着播放，并暂停它
 * @param onNavigateBack 返回
 * @param enableBlurBackground 是否用视频帧的模糊图做背景
 */
@Composable
fun FullScreenVideoPlayer(
    mediaItem: MediaItem,
    playerId: String,
    initialPosition: String? = null,
    onNavigateBack: () -> Unit,
    enableBlurBackground: Boolean = true,
) {
    val context = LocalContext.current
    val playerManager = remember { VideoPlayerManager.getInstance(context) }
    // The player is created before its info flow is read, so the flow collected here is the one
    // the player's listener updates.
    val player = remember(playerId) { playerManager.getPlayer(playerId) }
    val playerInfo = remember(playerId) { playerManager.getPlayerInfos(playerId) }.collectAsState()
    var controlsVisible by remember { mutableStateOf(true) }

    LaunchedEffect(playerId) {
        val videoUrl = mediaItem.videoUrl
        if (!videoUrl.isNullOrBlank()) {
            val lastPosition = initialPosition?.let { playerManager.getCurrentPosition(it) } ?: 0L
            initialPosition?.let { playerManager.pausePlayer(it) }
            playerManager.playVideo(playerId, videoUrl)
            if (lastPosition > 0) {
                playerManager.seekTo(playerId, lastPosition)
            }
        }
    }
    DisposableEffect(playerId) {
        onDispose { playerManager.releasePlayer(playerId) }
    }
    BackHandler(onBack = onNavigateBack)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .clickable(indication = null, interactionSource = null) { controlsVisible = !controlsVisible },
    ) {
        if (mediaItem.hasVideo) {
            if (enableBlurBackground) {
                BlurredVideoBackground(videoUrl = mediaItem.videoUrl, modifier = Modifier.fillMaxSize()) {
                    PlayerSurface(player = player, modifier = Modifier.fillMaxSize(), surfaceType = SURFACE_TYPE_TEXTURE_VIEW)
                }
            } else {
                PlayerSurface(player = player, modifier = Modifier.fillMaxSize(), surfaceType = SURFACE_TYPE_TEXTURE_VIEW)
            }
        } else {
            VideoAsyncImage(
                url = mediaItem.imageUrl,
                modifier = Modifier.fillMaxSize(),
                shape = RectangleShape,
                contentScale = ContentScale.Fit,
            )
        }
        AnimatedVisibility(visible = controlsVisible, enter = fadeIn(), exit = fadeOut()) {
            FullScreenControls(
                mediaTitle = mediaItem.title,
                playerInfo = playerInfo.value,
                onPlayPauseClick = {
                    val info = playerInfo.value
                    // Ready toggles pause/resume; any other state (re)loads the video
                    if (info.playbackState is VideoPlayerState.Ready) {
                        if (info.isPlaying) playerManager.pausePlayer(playerId) else playerManager.resumePlayer(playerId)
                    } else {
                        playerManager.playVideo(playerId, mediaItem.videoUrl ?: "")
                    }
                },
                onMuteClick = { playerManager.toggleMute(playerId) },
                onSeekRequest = { position -> playerManager.seekTo(playerId, position) },
                onNavigateBack = onNavigateBack,
            )
        }
    }
}

/**
 * 全屏控制层：顶部返回和标题，中间播放/暂停，底部进度、时间和静音。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FullScreenControls(
    mediaTitle: String?,
    playerInfo: VideoPlayerInfo,
    onPlayPauseClick: () -> Unit,
    onMuteClick: () -> Unit,
    onSeekRequest: (Long) -> Unit,
    onNavigateBack: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = Color.White)
            }
            Text(
                text = mediaTitle.orEmpty(),
                color = Color.White,
                fontSize = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        IconButton(onClick = onPlayPauseClick, modifier = Modifier.align(Alignment.Center).size(64.dp)) {
            Icon(
                painter = painterResource(if (playerInfo.isPlaying) R.drawable.ic_video_pause else R.drawable.ic_video_play),
                contentDescription = if (playerInfo.isPlaying) "暂停" else "播放",
                tint = Color.Unspecified,
            )
        }
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(formatPlayTime(playerInfo.currentPosition), color = Color.White, fontSize = 12.sp)
            Slider(
                value = playerInfo.progress,
                onValueChange = { fraction -> onSeekRequest((fraction * playerInfo.duration).toLong()) },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
            )
            Text(formatPlayTime(playerInfo.duration), color = Color.White, fontSize = 12.sp)
            IconButton(onClick = onMuteClick) {
                Icon(
                    painter = painterResource(if (playerInfo.isMuted) R.drawable.ic_video_mute else R.drawable.ic_video_sound),
                    contentDescription = if (playerInfo.isMuted) "取消静音" else "静音",
                    tint = Color.Unspecified,
                )
            }
        }
    }
}

private fun formatPlayTime(millis: Long): String {
    val totalSeconds = millis.coerceAtLeast(0L) / 1000
    return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
}
