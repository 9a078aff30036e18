/*
 * Shows a game's video and screenshots as a horizontally snapping card row, with the video first.
 * The URL list is turned into per-card sizes by reading w_/h_ resize parameters from each URL,
 * then into MediaItems whose indexes line up with those sizes. A one-time effect starts the first
 * video muted when WiFi is connected. The row renders one Card per size entry and looks up the
 * matching MediaItem by index. Each card's click handler reports that card's index.
 */
package com.ld.acc.game.ui.gamedetail.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.video.component.MediaContent
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerManager
import com.ld.video.util.VideoNetworkUtils

/**
 * 游戏媒体轮播组件
 * 显示游戏视频和截图的横向滚动列表
 * 视频优先播放，视频在第一位
 *
 * @param videoUrl 游戏视频URL
 * @param posterUrl 视频封面URL
 * @param screenShotUrls 游戏截图URL列表
 * @param onMediaClick 点击媒体项时的回调，参数为媒体索引
 * @param onVideoFullScreen 视频全屏回调
 * @param onMobileDataPlayRequest 移动数据播放请求回调
 * @param modifier Modifier
 */
@Composable
fun GameMediaCarousel(
    videoUrl: String,
    posterUrl: String?,
    screenShotUrls: List<String>,
    onMediaClick: (mediaIndex: Int) -> Unit,
    onVideoFullScreen: (MediaItem, String) -> Unit,
    onMobileDataPlayRequest: ((() -> Unit) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // 构建媒体项列表（视频优先，视频始终第一位）
    val mediaUrls = remember(videoUrl, screenShotUrls) {
        // Index 0 holds the video only when videoUrl is non-blank; the index == 0 check when
        // building MediaItems depends on this order.
        buildList {
            // 视频始终排在第一位
            if (videoUrl.isNotBlank()) {
                add(videoUrl)
            }
            addAll(screenShotUrls)
        }
    }

    // With no video and no screenshots, nothing is composed at all.
    if (mediaUrls.isEmpty()) {
        return
    }

    // 计算固定卡片宽度
    val configuration = LocalConfiguration.current
    val cardWidthDp = remember(configuration) {
        val screenWidthDp = configuration.screenWidthDp.dp
        // Matches the 16dp contentPadding on each side of the row, so a 392dp-wide screen gives a
        // 360dp card width.
        screenWidthDp - 32.dp // 减去横向 padding
    }

    // 预计算所有媒体项的显示信息
    val displayInfoList = remember(mediaUrls, cardWidthDp) {
        // Sizes are recomputed when the URLs or the screen width change, and the list keeps one
        // entry per URL in the same order.
        precomputeMediaDisplayInfo(mediaUrls, cardWidthDp)
    }

    // 构建 MediaItem 列表（视频自动播放）
    val coilMediaItems = remember(mediaUrls, posterUrl) {
        mediaUrls.mapIndexed { index, url ->
            val itemAspectRatio = displayInfoList.getOrNull(index)?.aspectRatio ?: (16f / 9f)
            // Only index 0 can become a video, and only when a video URL was given; otherwise
            // every entry is an image.
            if (index == 0 && videoUrl.isNotBlank()) {
                // 第一个媒体是视频，自动播放
                MediaItem.video(
                    id = url,
                    videoUrl = url,
                    imageUrl = posterUrl ?: "",
                    aspectRatio = itemAspectRatio,
                    autoPlay = true,
                    showControls = true
                )
            } else {
                // 其他是图片
                MediaItem.imageOnly(
                    id = url,
                    imageUrl = url,
                    aspectRatio = itemAspectRatio
                )
            }
        }
    }

    // 自动播放视频（如果第一个是视频）（仅在 WiFi 下）
    val context = LocalContext.current
    // The flag is saveable, so it survives recreation and the video is not auto-started a second
    // time.
    var hasAutoPlayed by rememberSaveable { mutableStateOf(false) }
    
    // 缓存第一个视频项
    val videoItem = remember(coilMediaItems) {
        coilMediaItems.firstOrNull { it.hasVideo }
    }
    // The effect restarts whenever the first video item changes, but the hasAutoPlayed check still
    // limits playback to once.
    LaunchedEffect(videoItem) {
        if (videoItem?.autoPlay == true && !hasAutoPlayed) {
            // 在 WiFi 下才自动播放视频
            if (VideoNetworkUtils.isWifiConnected(context)) {
                // The player is muted before playVideo is called, so playback starts silently.
                val playerId = VideoPlayerManager.generatePlayerId(videoItem)
                val videoPlayerManager = VideoPlayerManager.getInstance(context)
                // 静音自动播放
                videoPlayerManager.setMuted(playerId, true)
                // 开始播放
                videoItem.videoUrl?.let { url ->
                    videoPlayerManager.playVideo(playerId, url)
                    // The flag is set only after playback was requested; off WiFi it stays false,
                    // so a later run of this effect can still try.
                    hasAutoPlayed = true
                }
            }
        }
    }

    // 横向轮播，支持对齐
    val listState = rememberLazyListState()
    // 添加 animateContentSize modifier 使尺寸变化时有动画效果
    val animatedModifier = modifier.animateContentSize()
    // Snapping to Start lines up the left edge of a card with the 16dp content padding after a
    // fling.
    val snapFlingBehavior = rememberSnapFlingBehavior(
        lazyListState = listState,
        snapPosition = SnapPosition.Start
    )

    LazyRow(
        modifier = animatedModifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        flingBehavior = snapFlingBehavior
    ) {
        // 使用预计算的显示信息，提升滑动性能
        items(
            displayInfoList,
            key = { it.index }
        ) { displayInfo ->
            val onMediaClickStable = remember(displayInfo.index, onMediaClick) { { onMediaClick(displayInfo.index) } }

            // Each card takes its exact width and height from the precomputed entry, so cards in
            // one row can differ in size.
            Card(
                modifier = Modifier
                    .width(displayInfo.width)
                    .height(displayInfo.height)
                    .clip(RoundedCornerShape(16.dp))
                    .clickable(onClick = onMediaClickStable),
                colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                elevation = CardDefaults.cardElevation(0.dp)
            ) {
                // The key and index come from displayInfoList, which has the same length and order
                // as coilMediaItems.
                val coilMediaItem = coilMediaItems[displayInfo.index]

                // startPlaying is true for every card, and mobile-data requests are forwarded to
                // the caller's handler.
                MediaContent(
                    mediaItem = coilMediaItem,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(displayInfo.height),
                    showControls = coilMediaItem.showControls,
                    onFullScreenClick = onVideoFullScreen,
                    startPlaying = true,
                    onPlayRequest = onMobileDataPlayRequest,
                    scale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * 从 URL 解析图片尺寸。
 * 支持格式：image_process=resize,w_500,h_960
 */
private fun parseImageDimensions(url: String): ImageDimensions? {
    // Only the first match is used; for example "image_process=resize,w_500,h_960" gives 500 and
    // 960.
    val resizeRegex = """image_process=resize,w_(\d+),h_(\d+)""".toRegex()
    val match = resizeRegex.find(url) ?: return null
    val w = match.groupValues[1].toIntOrNull()
    val h = match.groupValues[2].toIntOrNull()
    // toIntOrNull returns null for digit runs too long to fit an Int, and then the URL counts as
    // having no size.
    return if (w != null && h != null) ImageDimensions(w, h) else null
}

/**
 * 判断轮播是否以横屏为主（无有效尺寸时视为横屏为主）。
 */
private fun calculatePrimaryOrientation(dimensions: List<ImageDimensions?>): Boolean {
    val validDimensions = dimensions.filterNotNull()
    // If no URL has a readable size, the row counts as mostly landscape.
    if (validDimensions.isEmpty()) return true
    
    // A ratio of exactly 1 is not above 1f, so square images count as portrait.
    val landscapeCount = validDimensions.count { it.aspectRatio > 1f }
    val portraitCount = validDimensions.size - landscapeCount
    
    // 如果横屏数量少于竖屏数量，则记为竖屏
    return landscapeCount >= portraitCount
}

/**
 * 预计算所有媒体项的显示信息。
 *
 * 首项：横屏时宽度撑满卡片宽度；竖屏时高 342dp，宽度按比例缩放，超出卡片宽度则按卡片宽度限制。
 * 横屏项使用统一高度：首项为横屏时取首项高度，否则取 192dp
 * （按第一个横屏项的比例计算，宽度超出卡片宽度时相应缩小）。
 * 竖屏项高 342dp，宽度按比例缩放，超出卡片宽度则按卡片宽度限制。
 * 尺寸未知的项按 16:9 处理。
 */
private fun precomputeMediaDisplayInfo(
    mediaUrls: List<String>,
    cardWidthDp: Dp
): List<MediaDisplayInfo> {
    if (mediaUrls.isEmpty()) return emptyList()

    val dimensions = mediaUrls.map { url -> parseImageDimensions(url) }
    // This result only selects portraitCardHeight, and both branches of that choice yield 342dp.
    val isPrimaryLandscape = calculatePrimaryOrientation(dimensions)
    
    val portraitHeight: Dp = 342.dp
    val landscapeHeightRef: Dp = 192.dp
    val firstDim = dimensions.firstOrNull()
    // The first URL is often the video, which has no resize parameters, so it usually falls back
    // to 16:9.
    val firstAspectRatio = firstDim?.aspectRatio ?: (16f / 9f)
    val firstIsLandscape = firstAspectRatio > 1f
    
    val (firstWidth, firstHeight) = if (firstIsLandscape) {
        val naturalWidth = cardWidthDp
        // With a 360dp card and a 16:9 ratio, the first card is 360 × 202.5dp.
        val naturalHeight = cardWidthDp / firstAspectRatio
        Pair(naturalWidth, naturalHeight)
    } else {
        val naturalHeight = portraitHeight
        // At a ratio of 0.5 the width is 171dp; on a card narrower than that, the card width caps
        // it and the height is reduced to match.
        val naturalWidth = portraitHeight * firstAspectRatio
        if (naturalWidth > cardWidthDp) {
            Pair(cardWidthDp, cardWidthDp / firstAspectRatio)
        } else {
            Pair(naturalWidth, naturalHeight)
        }
    }
    
    // 横屏卡片统一高度：首项为横屏时沿用首项高度，否则按第一个横屏项比例由 192dp 推导
    val sharedLandscapeHeight: Dp = if (!firstIsLandscape) {
        // A portrait or unsized first item makes the shared height come from the first later
        // landscape image.
        val firstLandscapeIndex = dimensions.indexOfFirst { it != null && it.aspectRatio > 1f }
        if (firstLandscapeIndex >= 0) {
            val landscapeAspectRatio = dimensions[firstLandscapeIndex]!!.aspectRatio
            var height = landscapeHeightRef
            // With a ratio of 2.5, 192 × 2.5 = 480dp exceeds a 360dp card, so the height drops to
            // 144dp.
            if (height * landscapeAspectRatio > cardWidthDp) {
                height = cardWidthDp / landscapeAspectRatio
            }
            height
        } else {
            landscapeHeightRef
        }
    } else {
        // When the first item is landscape, every later landscape card reuses its height, such as
        // 202.5dp.
        firstHeight
    }
    
    // 非首项竖屏卡片高度
    val portraitCardHeight: Dp = if (isPrimaryLandscape) {
        portraitHeight
    } else {
        maxOf(portraitHeight, portraitHeight)
    }

    return mediaUrls.mapIndexed { index, url ->
        val dimension = dimensions[index]

        // Index 0 always uses the first-item size, whatever its parsed dimension is.
        val (cardWidth, cardHeight) = if (index == 0) {
            Pair(firstWidth, firstHeight)
        } else if (dimension != null) {
            val aspectRatio = dimension.aspectRatio
            if (aspectRatio > 1f) {
                // 横屏图片：统一高度，宽度 = 高度 × 比例
                Pair(sharedLandscapeHeight * aspectRatio, sharedLandscapeHeight)
            } else {
                // 竖屏图片：宽度按比例缩放，若超过卡片宽度则按卡片宽度限制
                val scaledWidth = portraitCardHeight * aspectRatio
                if (scaledWidth > cardWidthDp) {
                    // Capping keeps the ratio, so a ratio of 0.9 at 342dp (307.8dp wide) stays as
                    // it is on a 360dp card but is reduced on narrower ones.
                    Pair(cardWidthDp, cardWidthDp / aspectRatio)
                } else {
                    Pair(scaledWidth, portraitCardHeight)
                }
            }
        } else {
            // 尺寸未知：按 16:9 处理
            val scaledWidth = sharedLandscapeHeight * (16f / 9f)
            // With a shared height of 202.5dp, the width is 202.5 × 16/9 = 360dp, which is not
            // above a 360dp card, so the card keeps 360 × 202.5dp.
            if (scaledWidth > cardWidthDp) {
                Pair(cardWidthDp, cardWidthDp / (16f / 9f))
            } else {
                Pair(scaledWidth, sharedLandscapeHeight)
            }
        }

        // The stored aspectRatio is the parsed ratio (or 16:9), not width divided by height after
        // capping, and GameMediaCarousel passes it on to its MediaItems.
        MediaDisplayInfo(
            url = url,
            index = index,
            width = cardWidth,
            height = cardHeight,
            aspectRatio = dimension?.aspectRatio ?: (16f / 9f)
        )
    }
}
