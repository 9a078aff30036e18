/*
 * Connects a LazyColumn to a shared VideoPlayerManager so that videos pause and play as list items
 * appear, vanish or scroll. Each item rendered with ManagedMediaContent registers its MediaItem in
 * the remembered LazyColumnVideoManagerState and reports visibility changes to it.
 * LazyColumnVideoLifecycleManager watches that state's visible and invisible lists. It pauses the
 * invisible ids and then plays according to the chosen VideoAutoPlayStrategy. A second watcher
 * pauses every player once scrolling begins.
 */
package com.ld.video.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerManager
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 在Composable内使用，创建并记住LazyColumn视频管理器状态
 */
@Composable
fun rememberLazyColumnVideoManagerState(): LazyColumnVideoManagerState {
    // remember has no keys, so the same state object lives through recompositions and is only
    // recreated when this call leaves the composition.
    return remember { LazyColumnVideoManagerState() }
}

/**
 * LazyColumn视频管理器，跟踪LazyColumn状态变化并管理视频播放
 */
@Composable
fun LazyColumnVideoLifecycleManager(
    managerState: LazyColumnVideoManagerState,
    listState: LazyListState,
    autoPlayStrategy: VideoAutoPlayStrategy = VideoAutoPlayStrategy.None
) {
    val context = LocalContext.current
    // Remembered without a key, so the manager fetched on first composition is kept even if the
    // context later changes.
    val videoPlayerManager = remember { VideoPlayerManager.getInstance(context) }
    
    // 监听可见性变化，按策略暂停或播放视频
    LaunchedEffect(managerState, autoPlayStrategy) {
        snapshotFlow { 
            // The pair is compared by equality, so a recomposition that yields equal lists does
            // not pause or play anything again.
            managerState.getVisibleVideoItems() to managerState.getInvisibleVideoItems()
        }
            .distinctUntilChanged()
            .collect { (visibleItems, invisibleItems) ->
                // 首先，暂停不可见的视频
                invisibleItems.forEach { itemId ->
                    videoPlayerManager.pausePlayer(itemId)
                }

                // 根据策略决定哪些视频应该播放
                when (autoPlayStrategy) {
                    VideoAutoPlayStrategy.None -> {
                        // 不自动播放任何视频
                    }
                    // Only the first entry is tried: with visible [(a, no url), (b, url)], a is
                    // skipped and b is not played.
                    VideoAutoPlayStrategy.FirstVisible -> {
                        // 只播放第一个可见视频
                        visibleItems.firstOrNull()?.let { (id, item) ->
                            item.videoUrl?.let { videoUrl ->
                                videoPlayerManager.playVideo(id, videoUrl)
                            }
                        }
                    }
                    // Every visible item with a non-null videoUrl is sent to playVideo, so several
                    // players can run together.
                    VideoAutoPlayStrategy.AllVisible -> {
                        // 播放所有可见视频
                        visibleItems.forEach { (id, item) ->
                            item.videoUrl?.let { videoUrl ->
                                videoPlayerManager.playVideo(id, videoUrl)
                            }
                        }
                    }
                }
            }
    }
    
    // 监听滚动状态 - 当列表正在滚动时暂停所有视频
    LaunchedEffect(listState) {
        // Only the start of a scroll acts here; when scrolling stops, playback changes only on the
        // next change of the visibility pair.
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { isScrolling ->
                if (isScrolling) {
                    // 列表正在滚动，暂停所有视频
                    videoPlayerManager.pauseAll()
                }
            }
    }
}

/**
 * 在LazyColumn的项目内使用，处理视频项目的可见性跟踪
 */
@Composable
fun ManagedMediaContent(
    mediaItem: MediaItem,
    managerState: LazyColumnVideoManagerState,
    modifier: Modifier = Modifier,
    onVideoClick: ((MediaItem, String) -> Unit)? = null
) {
    // The click callback is passed this id as its String argument, not the video URL.
    val itemId = mediaItem.id
    
    // 注册此项目
    DisposableEffect(itemId, mediaItem) {
        // Keyed on itemId and mediaItem, so a changed item first unregisters the old id and then
        // registers again.
        managerState.registerVideoItem(itemId, mediaItem)
        
        onDispose {
            managerState.unregisterVideoItem(itemId)
        }
    }
    
    // 正常渲染内容
    LazyItemVisibilityTracker(
        itemId = itemId,
        onVisibilityChanged = { id, isVisible -> 
            managerState.updateItemVisibility(id, isVisible)
        },
        content = {
            MediaContent(
                mediaItem = mediaItem,
                modifier = modifier,
                onVideoClick = onVideoClick?.let { click -> { click(mediaItem, itemId) } }
            )
        }
    )
}
