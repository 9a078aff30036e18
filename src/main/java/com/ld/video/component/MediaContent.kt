/*
 * Renders one media item either as a still image or as an inline video with a cover frame, a
 * loading spinner, a play/pause overlay and a seekable progress bar. MediaContent picks the branch
 * from the item and derives a player id from it. It ties the shared VideoPlayerManager to the host
 * lifecycle: a pause marks the view as backgrounded so VideoContent unbinds its PlayerView, and
 * disposal or destroy releases the player for that id. VideoContent collects the manager's info
 * flow for that id and sends taps through one handler that pauses, resumes, or starts playback,
 * optionally muted and behind a Wi-Fi check that the host can confirm. The overlay and progress
 * bar only draw that info and call back; the slider alone keeps local drag state, so a seek is
 * issued only once the drag is released.
 */
package com.ld.video.component

import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.video.videoFrameMillis
import com.ld.video.R
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerInfo
import com.ld.video.state.VideoPlayerManager
import com.ld.video.state.VideoPlayerState
import com.ld.video.util.VideoNetworkUtils
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 带运行时生命周期管理的媒体内容组件
 *
 * @param mediaItem 要显示的媒体项
 * @param modifier 修饰符，用于定制组件外观
 * @param showControls 是否显示视频控制界面
 * @param onItemClick 点击媒体项时的回调
 * @param onFullScreenClick 点击全屏按钮时的回调
 * @param onPlaybackStateChange 播放状态变化时的回调，参数：(item, isPlaying, playbackState)
 * @param blurBackground 是否启用模糊背景效果
 * @param startPlaying 为 true 时点击播放会先静音再播放，且在空闲/结束状态下需经过 Wi-Fi 检测，默认为 false
 * @param onPlayRequest 播放请求回调，在非 Wi-Fi 环境下点击播放时由外部决定是否弹窗确认。
 *                      传入 `onConfirmed` 回调，调用后将强制播放。为 null 时直接播放。
 * @param onVideoClick 视频画面点击回调。启用后点击视频画面触发此回调而非切换播放状态。
 *                     中间播放按钮区域仍保留原有播放/暂停功能。为 null 时使用默认行为。
 * @param scale 图片与视频的缩放方式
 */
@Composable
fun MediaContent(
    mediaItem: MediaItem,
    modifier: Modifier = Modifier,
    showControls: Boolean = mediaItem.showControls,
    onItemClick: ((MediaItem) -> Unit)? = null,
    onFullScreenClick: ((MediaItem, String) -> Unit)? = null,
    onPlaybackStateChange: ((MediaItem, Boolean, VideoPlayerState) -> Unit)? = null,
    blurBackground: Boolean = true,
    startPlaying: Boolean = false,
    onPlayRequest: ((onConfirmed: () -> Unit) -> Unit)? = null,
    onVideoClick: (() -> Unit)? = null,
    scale: ContentScale = ContentScale.Crop
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Fetched once and kept across recompositions, so the effect below and VideoContent both call
    // the same manager object.
    val videoPlayerManager = remember { VideoPlayerManager.getInstance(context) }

    // 跟踪生命周期状态
    val isInBackground = remember { mutableStateOf(false) }

    // 生成此播放器实例的唯一标识符
    val playerId = remember(mediaItem) { VideoPlayerManager.generatePlayerId(mediaItem) }

    // 生成视频播放容器核心组件
    Box(
        modifier = modifier.aspectRatio(mediaItem.aspectRatio),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the rendered branch depends on hasVideo. The lifecycle effect below still pauses
        // and releases the player id even when the image branch is shown.
        if (mediaItem.hasVideo) {
            // paused comes from isInBackground. An ON_PAUSE recomposes VideoContent with paused
            // set to true, and its PlayerView update block then sets the view's player to null.
            VideoContent(
                mediaItem = mediaItem,
                playerId = playerId,
                manager = videoPlayerManager,
                showControls = showControls,
                onFullScreenClick = onFullScreenClick,
                onPlaybackStateChange = onPlaybackStateChange,
                paused = isInBackground.value,
                scale = scale,
                onVideoClick = onVideoClick,
                blurBackground = blurBackground,
                startPlaying = startPlaying,
                onPlayRequest = onPlayRequest
            )
        } else {
            // onItemClick only reaches this image branch. Taps on a video go through
            // VideoContent's own click handling instead.
            ImageContent(item = mediaItem, onClick = onItemClick, scale = scale)
        }
    }

    // 生命周期管理
    DisposableEffect(lifecycleOwner, playerId) {
        // One observer is created per effect run and reads playerId from the effect's keys. A new
        // id therefore gets a fresh observer, not a stale one.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Pausing through the manager and setting the flag are two separate steps. The
                // flag only changes whether the PlayerView is bound to the player.
                Lifecycle.Event.ON_PAUSE -> {
                    // 进入后台，暂停播放
                    videoPlayerManager.pausePlayer(playerId)
                    isInBackground.value = true
                }

                // Only clears the flag, which rebinds the view. Nothing here resumes playback, so
                // a video paused in the background stays paused until it is tapped again.
                Lifecycle.Event.ON_RESUME -> {
                    // 回到前台，更新状态
                    isInBackground.value = false
                }

                // Releases the player as soon as the owner is destroyed. onDispose below also
                // releases the same id when the effect leaves composition.
                Lifecycle.Event.ON_DESTROY -> {
                    // 组件销毁时释放播放器
                    videoPlayerManager.releasePlayer(playerId)
                }

                else -> {}
            }
        }

        // Adding an observer replays lifecycle events up to the owner's current state. An owner
        // that is already resumed therefore delivers ON_RESUME at once.
        lifecycleOwner.lifecycle.addObserver(observer)

        // The effect is keyed by lifecycleOwner and playerId. A new mediaItem produces a new id,
        // so the old observer is removed and the old id's player is released before the new
        // observer is added.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            videoPlayerManager.releasePlayer(playerId)
        }
    }
}

/**
 * Preview composes the component full-size on black, with callbacks that only print the
 * full-screen request and every playback state change.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun MediaContentPreview() {
    // 创建一个预览用的示例媒体项
    val previewItem = MediaItem(
        id = "preview_video",
        imageUrl = "https://example.com/thumbnail.jpg",
        videoUrl = "https://example.com/video.mp4",
        title = "示例视频",
        showControls = true
    )

    MediaContent(
        mediaItem = previewItem,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        onFullScreenClick = { item, _ ->
            println("全屏播放: $item")
        },
        onPlaybackStateChange = { item, isPlaying, state ->
            println("播放状态变化: ${item.title}, 正在播放: $isPlaying, 状态: $state")
        }
    )
}

/**
 * 图片媒体内容显示组件
 *
 * @param item 媒体项数据
 * @param onClick 点击回调
 */
@Composable
private fun ImageContent(
    item: MediaItem,
    onClick: ((MediaItem) -> Unit)?,
    scale: ContentScale
) {
    val url = item.imageUrl
    // A null crop type on the item falls back to IMAGE_FULL_BIG. The video cover below uses
    // IMAGE_FULL_MID instead.
    val imageCropType = item.imageCropType ?: ImageCropType.IMAGE_FULL_BIG
    // The clickable modifier is added only when onClick is non-null. Without a callback the image
    // gets no click semantics and no ripple.
    VideoAsyncImage(
        url = url,
        cropType = imageCropType,
        modifier = Modifier
            .fillMaxSize()
            .let { base -> onClick?.let { click -> base.clickable { click(item) } } ?: base },
        contentDescription = item.title,
        contentScale = scale,
    )
}

/**
 * 加载状态组件，加载或缓冲时在中间显示进度圈
 *
 * @param info 视频播放器状态信息
 * @param item 媒体项数据
 */
@Composable
internal fun LoadingStatus(info: VideoPlayerInfo, item: MediaItem) {
    // The outer Box fills the parent so that Center alignment puts the spinner in the middle of
    // the video area.
    Box(modifier = Modifier.fillMaxSize()) {
        val playbackState = info.playbackState
        // The spinner appears only in Loading or Buffering. In every other state this composable
        // draws nothing visible.
        if (playbackState == VideoPlayerState.Loading || playbackState == VideoPlayerState.Buffering) {
            Box(modifier = Modifier.align(Alignment.Center)) {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = Color.White,
                    strokeWidth = 3.dp
                )
            }
        }
    }
}

/**
 * 视频媒体内容显示组件
 *
 * @param mediaItem 视频元素数据
 * @param playerId 播放器实例ID
 * @param manager 视频播放管理器
 * @param showControls 是否显示视频控制界面
 * @param onFullScreenClick 全屏回调
 * @param onPlaybackStateChange 播放状态变化回调，参数：(mediaItem, isPlaying, playbackState)
 * @param paused 是否处于后台
 * @param onVideoClick 视频画面点击回调，启用后点击视频画面不再切换播放状态
 */
@OptIn(UnstableApi::class)
@Composable
private fun VideoContent(
    mediaItem: MediaItem,
    playerId: String,
    manager: VideoPlayerManager,
    showControls: Boolean,
    onFullScreenClick: ((MediaItem, String) -> Unit)?,
    onPlaybackStateChange: ((MediaItem, Boolean, VideoPlayerState) -> Unit)?,
    paused: Boolean,
    scale: ContentScale,
    modifier: Modifier = Modifier,
    onVideoClick: (() -> Unit)? = null,
    blurBackground: Boolean = false,
    startPlaying: Boolean = false,
    onPlayRequest: ((onConfirmed: () -> Unit) -> Unit)? = null
) {
    val context = LocalContext.current
    // 获取播放器实例（使用 remember 以避免重复获取）
    val player = remember(playerId) { manager.getPlayer(playerId) }
    // The flow is looked up again on each recomposition rather than remembered.
    // collectAsStateWithLifecycle collects it only while the lifecycle is at least STARTED.
    val playerInfo = manager.getPlayerInfos(playerId)
    val collectedPlayerInfo by playerInfo.collectAsStateWithLifecycle()

    // 协程作用域，用于处理异步操作
    val coroutineScope = rememberCoroutineScope()

    // 控制层可见性状态
    val controlsVisible = remember { mutableStateOf(true) }

    // 用户确认后跳过 Wi-Fi 检测的标识
    val confirmedByUser = remember { mutableStateOf(false) }

    // 开始播放，参数为 true 时先静音
    val onMuteChange: (Boolean) -> Unit = { shouldMute ->
        if (shouldMute) {
            // The mute is applied before playVideo, so playback starts silent. If videoUrl is
            // null, the mute still happens but nothing is played.
            manager.setMuted(playerId, true)
        }
        mediaItem.videoUrl?.let { manager.playVideo(playerId, it) }
    }

    // 播放/暂停点击处理。
    // 若 onPlayRequest 不为 null, 非 Wi-Fi 环境下需外部确认后才播放。
    // 确认播放时跳过 Wi-Fi 检测。
    val onPlayPauseClick: () -> Unit = {
        val playbackState = collectedPlayerInfo.playbackState
        if (playbackState is VideoPlayerState.Ready) {
            // Ready means media is loaded. The tap then just toggles: pause if isPlaying is true,
            // otherwise resume, with no network check and no change to mute.
            if (collectedPlayerInfo.isPlaying) {
                manager.pausePlayer(playerId)
            } else {
                manager.resumePlayer(playerId)
            }
        } else if (playbackState != VideoPlayerState.Ended && playbackState != VideoPlayerState.Idle) {
            // Covers any other state that is not Idle or Ended, for example Loading or Buffering.
            // Playback restarts through playVideo and is muted first only when startPlaying is
            // true. No Wi-Fi check applies here.
            onMuteChange(startPlaying)
        } else if (startPlaying && onPlayRequest != null && !confirmedByUser.value) {
            // Reached only in Idle or Ended, with startPlaying true, a confirmation callback
            // present and no earlier confirmation. On Wi-Fi it plays muted straight away.
            if (VideoNetworkUtils.isWifiConnected(context)) {
                onMuteChange(true)
            } else {
                // Off Wi-Fi the host decides whether to play. Calling onConfirmed sets
                // confirmedByUser, so later taps in Idle or Ended skip the network check for this
                // composition, and then plays muted.
                onPlayRequest {
                    confirmedByUser.value = true
                    onMuteChange(true)
                }
            }
        } else {
            // Remaining Idle or Ended cases. With startPlaying false it plays without changing
            // mute. With startPlaying true but no onPlayRequest, or already confirmed, it plays
            // muted without checking the network.
            onMuteChange(startPlaying)
        }
    }

    // 计算播放是否结束 / 空闲，用于显示封面
    val isPlaybackEndedOrIdle = remember {
        // Reading the collected state inside derivedStateOf makes it re-evaluate on every
        // emission. Readers recompose only when the Idle-or-Ended result actually flips.
        derivedStateOf {
            val playbackState = collectedPlayerInfo.playbackState
            playbackState == VideoPlayerState.Idle || playbackState == VideoPlayerState.Ended
        }
    }

    // 当视频播放时,延迟3秒隐藏控制层，视频在非播放状态时显示控制层
    val playbackKey = collectedPlayerInfo.playbackState.javaClass.simpleName
    // Keyed by isPlaying and the state's class name, so emissions that change only fields inside
    // the same state class do not restart the effect. Each restart cancels a pending 3-second
    // hide; pausing within 3 s of starting keeps the controls shown.
    LaunchedEffect(collectedPlayerInfo.isPlaying, playbackKey) {
        // 播放状态变化回调
        onPlaybackStateChange?.invoke(
            mediaItem,
            collectedPlayerInfo.isPlaying,
            collectedPlayerInfo.playbackState
        )

        // Auto-hide runs only while playing with showControls on. The state change that fires it
        // is also reported through onPlaybackStateChange first.
        if (collectedPlayerInfo.isPlaying && showControls) {
            // 播放时自动隐藏控制层（延迟）
            delay(3000)
            controlsVisible.value = false
        } else {
            // 非播放状态始终显示控制层
            if (collectedPlayerInfo.playbackState !is VideoPlayerState.Ready || !collectedPlayerInfo.isPlaying) {
                // In this branch the check is false only for a Ready state that is playing with
                // showControls off. In that case visibility is left as it was.
                controlsVisible.value = true
            }
        }
    }

    // 内容层：视频画面、封面、加载状态与控制层
    val buildContentLayers: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(if (blurBackground) Color.Transparent else Color.Black)
                .clickable {
                    // onVideoClick replaces the play/pause toggle for taps on the picture. The
                    // overlay's centre icon still calls onPlayPauseClick directly.
                    if (onVideoClick != null) {
                        onVideoClick()
                    } else {
                        onPlayPauseClick()
                    }
                    // Each tap shows the controls and starts its own 3-second timer, and earlier
                    // timers are not cancelled. Each timer hides the controls only if the info
                    // collected at the moment it fires says playing.
                    if (showControls) {
                        controlsVisible.value = true
                        coroutineScope.launch {
                            delay(3000)
                            if (collectedPlayerInfo.isPlaying) {
                                controlsVisible.value = false
                            }
                        }
                    }
                }
        ) {
            // 视频画面，处于后台时解除与播放器的绑定
            AndroidView(
                factory = { ctx -> PlayerView(ctx).apply { useController = false } },
                update = { view ->
                    view.player = if (paused) null else player
                    view.resizeMode = if (scale == ContentScale.Crop) {
                        // Only ContentScale.Crop maps to zoom, which fills the view and crops.
                        // Every other scale maps to fit. The update block reruns on recomposition,
                        // so a change in paused or scale reaches the view.
                        AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    } else {
                        AspectRatioFrameLayout.RESIZE_MODE_FIT
                    }
                },
                modifier = Modifier.fillMaxSize()
            )

            // 空闲或结束时显示封面
            if (isPlaybackEndedOrIdle.value) {
                // Later children of a Box draw on top, so the cover hides the video surface while
                // the state is Idle or Ended.
                VideoCover(item = mediaItem, scale = scale)
            }

            // Drawn above the cover, so the spinner stays visible while loading starts from the
            // cover.
            LoadingStatus(info = collectedPlayerInfo, item = mediaItem)

            // Drawn last, so the overlay is topmost. Mute toggles against the collected isMuted
            // value. A seek goes straight to the player instance and does nothing when player is
            // null. Full screen passes this playerId along with the item.
            VideoOverlay(
                item = mediaItem,
                playerInfo = collectedPlayerInfo,
                visible = controlsVisible.value,
                onPlayPauseClick = onPlayPauseClick,
                onMuteClick = { manager.setMuted(playerId, !collectedPlayerInfo.isMuted) },
                onSeekTo = { position -> player?.seekTo(position) },
                onFullScreenClick = { onFullScreenClick?.invoke(mediaItem, playerId) },
                showProgressIndicator = showControls
            )
        }
    }

    // With blurBackground on, the layers go to BlurredVideoBackground with a 1000 ms frame and a
    // blur radius of 25, and the content Box above is transparent rather than black.
    if (blurBackground) {
        // 应用模糊背景
        BlurredVideoBackground(
            videoUrl = mediaItem.videoUrl,
            modifier = modifier.fillMaxWidth(),
            frameMillis = 1000L,
            blurRadius = 25,
            content = buildContentLayers
        )
    } else {
        // Without blur, a plain Box hosts the layers, and their own black background fills the
        // area.
        Box(modifier = modifier.fillMaxWidth()) {
            buildContentLayers()
        }
    }
}

/**
 * 视频封面组件，显示视频缩略图或截取视频第10秒的画面作为封面
 *
 * @param item MediaItem 视频媒体项
 * @param modifier 修饰符，用于定制外观
 */
@Composable
internal fun VideoCover(
    item: MediaItem,
    scale: ContentScale,
    modifier: Modifier = Modifier
) {
    // A non-blank imageUrl is loaded as the cover. A blank one falls through to decoding a frame
    // at 10,000 ms from the video URL.
    if (item.imageUrl.isNotBlank()) VideoAsyncImage(
        url = item.imageUrl,
        cropType = ImageCropType.IMAGE_FULL_MID,
        modifier = modifier.fillMaxSize(),
        contentScale = scale
    )
    else {
        // The loading and error slots both show plain black, so a failed frame decode looks the
        // same as the black video background.
        val context = LocalContext.current
        // 创建图片请求，使用视频作为数据源
        val imageRequest = ImageRequest.Builder(context)
            .data(item.videoUrl)
            .videoFrameMillis(10_000) // 取第10秒时的画面作为封面
            .crossfade(true) // 添加淡入淡出效果
            .build()

        // 使用异步图片组件加载并显示视频帧
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = modifier.fillMaxSize(),
            loading = {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black)
                )
            },
            error = {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black)
                )
            },
            contentScale = scale,
        )

    }
}

/**
 * 视频覆盖层组件，显示播放控制按钮和状态信息
 *
 * @param item 当前媒体项数据，包含视频标题等信息
 * @param playerInfo 视频播放器状态信息，包含播放状态、进度等
 * @param visible 控制层是否可见，用于动画过渡
 * @param onPlayPauseClick 播放/暂停按钮点击回调
 * @param onMuteClick 静音按钮点击回调
 * @param onSeekTo 跳转到指定位置的回调，参数为目标位置（毫秒）
 * @param onFullScreenClick 全屏按钮点击回调
 * @param showProgressIndicator 是否显示底部进度指示器
 */
@Composable
internal fun VideoOverlay(
    item: MediaItem,
    playerInfo: VideoPlayerInfo,
    visible: Boolean,
    onPlayPauseClick: () -> Unit,
    onMuteClick: () -> Unit,
    onSeekTo: (Long) -> Unit,
    onFullScreenClick: () -> Unit,
    showProgressIndicator: Boolean
) {
    // 使用 Box 容器，将内容覆盖在视频内容之上
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // 当播放器处于空闲、加载中、播放结束状态，
        // 或处于就绪状态但未正在播放时，显示播放按钮
        val playbackState = playerInfo.playbackState
        // Buffering is not in this list, and the pause layer below needs Ready. While buffering,
        // only the spinner from LoadingStatus shows.
        val showPlayButton = playbackState == VideoPlayerState.Idle ||
            playbackState == VideoPlayerState.Loading ||
            playbackState == VideoPlayerState.Ended ||
            (playbackState is VideoPlayerState.Ready && !playerInfo.isPlaying)
        // This layer ignores visible and has no animation, so it stays on screen until the
        // playback state or isPlaying changes.
        if (showPlayButton) {
            // 创建半透明渐变背景，提高按钮可视性
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.1f),
                                Color.Black.copy(alpha = 0.3f)
                            ),
                            startY = 0f,
                            endY = Float.POSITIVE_INFINITY
                        )
                    )
            )
            // 播放图标
            Image(
                painter = painterResource(R.drawable.ic_video_play),
                contentDescription = "播放",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(44.dp)
                    .clickable(onClick = onPlayPauseClick)
            )

            // 左下角显示静音按钮
            IconButton(
                onClick = onMuteClick,
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        bottom = 5.dp
                    )
                    .size(24.dp)
                    .align(Alignment.BottomStart)
            ) {
                Icon(
                    painter = painterResource(
                        if (playerInfo.isMuted) R.drawable.ic_video_mute
                        else R.drawable.ic_video_sound
                    ),
                    contentDescription = if (playerInfo.isMuted) "取消静音" else "静音",
                    modifier = Modifier.size(16.dp),
                    tint = Color.White
                )
            }

            // 右下角显示时间：当前播放位置/总时长
            Text(
                text = "${formatTime(playerInfo.currentPosition)}/${formatTime(playerInfo.duration)}",
                modifier = Modifier
                    .padding(
                        end = 8.dp,
                        bottom = 11.dp
                    )
                    .align(Alignment.BottomEnd),
                color = Color.White.copy(alpha = 0.9f),
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        }

        // 播放状态的控制界面，带有淡入淡出动画
        if (playerInfo.playbackState is VideoPlayerState.Ready && playerInfo.isPlaying) {
            // visible only matters while Ready and playing. Outside that case this layer is not
            // composed at all, and the fade does not run.
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // 为播放状态也添加渐变背景
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Transparent,
                                        Color.Black.copy(alpha = 0.1f),
                                        Color.Black.copy(alpha = 0.3f)
                                    ),
                                    startY = 0f,
                                    endY = Float.POSITIVE_INFINITY
                                )
                            )
                    )

                    // 暂停图标
                    Image(
                        painter = painterResource(R.drawable.ic_video_pause),
                        contentDescription = "暂停",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(44.dp)
                            .clickable(onClick = onPlayPauseClick)
                    )

                    // 底部进度条和控制按钮（如果播放时长大于0且需要显示）
                    if (showProgressIndicator && playerInfo.duration > 0) {
                        // Needs showProgressIndicator and a positive duration, so a zero or
                        // unknown duration shows only the pause icon. onFullScreenClick is always
                        // non-null here, so the full-screen button always appears.
                        VideoProgressIndicator(
                            currentPosition = playerInfo.currentPosition,
                            duration = playerInfo.duration,
                            bufferPercentage = playerInfo.bufferPercentage,
                            isMuted = playerInfo.isMuted,
                            onMuteClick = onMuteClick,
                            onSeekTo = onSeekTo,
                            onFullScreenClick = onFullScreenClick,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 8.dp,
                                    vertical = 5.dp
                                )
                        )
                    }
                }
            }
        }
    }
}

/**
 * 视频底部进度指示器组件
 * 包含：静音按钮、时间显示、进度条（包含缓冲进度）、全屏按钮
 *
 * @param currentPosition 当前播放位置（毫秒）
 * @param duration 视频总时长（毫秒）
 * @param bufferPercentage 缓冲百分比（0-100）
 * @param isMuted 是否已静音
 * @param onMuteClick 静音按钮点击回调
 * @param onSeekTo 跳转到指定位置的回调（毫秒）
 * @param onFullScreenClick 全屏按钮点击回调，为 null 时不显示全屏按钮
 */
@kotlin.OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun VideoProgressIndicator(
    currentPosition: Long,
    duration: Long,
    bufferPercentage: Int,
    isMuted: Boolean,
    onMuteClick: () -> Unit,
    onSeekTo: (Long) -> Unit,
    onFullScreenClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Both values are fractions of the bar width. A bufferPercentage of 45 gives 0.45. A position
    // of 30,000 ms in a 120,000 ms video gives 0.25, and a zero duration gives 0.
    val normalizedBufferPercentage = bufferPercentage / 100f
    val playPercentage = if (duration > 0) currentPosition / duration.toFloat() else 0f

    // 跟踪拖动状态的可变状态
    val isDragging = remember { mutableStateOf(false) }
    // 记录拖动时的临时进度值
    val dragProgress = remember { mutableFloatStateOf(playPercentage) }

    // Layers stack in order: full track, buffered part, played part, then a slider with
    // transparent tracks on top that takes touches. While dragging, the played bar follows
    // dragProgress instead of playback. On release, the fraction times duration becomes the seek
    // target, so 0.4 × 120,000 = 48,000 ms, and the bar then returns to playPercentage.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // 底部控制区域：静音按钮 + 时间标签 + 进度条 + 全屏按钮
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // 左侧：静音按钮
            IconButton(
                onClick = onMuteClick,
                modifier = Modifier.size(24.dp)
            ) {
                Icon(
                    painter = painterResource(
                        if (isMuted) R.drawable.ic_video_mute
                        else R.drawable.ic_video_sound
                    ),
                    contentDescription = if (isMuted) "取消静音" else "静音",
                    modifier = Modifier.size(16.dp),
                    tint = Color.White
                )
            }

            // 时间文本：当前播放位置/总时长
            Text(
                text = "${formatTime(currentPosition)}/${formatTime(duration)}",
                color = Color.White.copy(alpha = 0.9f),
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal
                )
            )

            // 中间部分：自定义进度条（包含播放进度、缓冲进度和滑块）
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // 底层容器（灰色）- 表示完整的视频时长
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .align(Alignment.Center)
                        .background(
                            Color.White.copy(alpha = 0.3f),
                            RoundedCornerShape(2.dp)
                        )
                )

                // 缓冲进度
                Box(
                    modifier = Modifier
                        .fillMaxWidth(normalizedBufferPercentage)
                        .height(2.dp)
                        .align(Alignment.CenterStart)
                        .background(
                            Color.White.copy(alpha = 0.5f),
                            RoundedCornerShape(2.dp)
                        )
                )

                // 播放进度
                Box(
                    modifier = Modifier
                        .fillMaxWidth(if (isDragging.value) dragProgress.floatValue else playPercentage)
                        .height(2.dp)
                        .align(Alignment.CenterStart)
                        .background(
                            MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(2.dp)
                        )
                )

                // 实际的进度控制滑块（透明背景，但保留功能）
                Slider(
                    // When dragging, use the drag position; otherwise use the actual playback position
                    value = if (isDragging.value) dragProgress.floatValue else playPercentage,
                    onValueChange = { progress ->
                        // Mark as dragging and update the temporary progress
                        isDragging.value = true
                        dragProgress.floatValue = progress
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterStart)
                        .padding(top = 8.dp)
                        .height(8.dp),
                    onValueChangeFinished = {
                        val seekPosition = (dragProgress.floatValue * duration).toLong()
                        onSeekTo(seekPosition)

                        // 重置拖动状态
                        isDragging.value = false
                    },
                    colors = SliderDefaults.colors(
                        thumbColor = Color.White,
                        activeTrackColor = Color.Transparent,
                        inactiveTrackColor = Color.Transparent
                    ),
                    thumb = {
                        Box(
                            Modifier
                                .size(8.dp)
                                .background(Color.White, CircleShape)
                        )
                    }
                )
            }

            // The full-screen button is left out entirely when no callback is given, and the Row's
            // spacing closes up around it.
            if (onFullScreenClick != null) {
                IconButton(
                    onClick = onFullScreenClick,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_video_fullscreen),
                        contentDescription = "全屏",
                        modifier = Modifier.size(16.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}

/**
 * Integer division drops the milliseconds. For 125,000 ms this gives 125 s, which is 2 minutes and
 * 5 seconds.
 */
private fun formatTime(millis: Long): String {
    val totalSeconds = millis / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    // Minutes are not capped at 59, so 3,725,000 ms prints as "62:05". Locale.ENGLISH keeps ASCII
    // digits whatever the device locale is.
    return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
}
