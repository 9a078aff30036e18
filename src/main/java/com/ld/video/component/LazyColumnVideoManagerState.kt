/*
 * Keeps Compose state maps of registered video items and their visibility flags by id, so callers
 * can split registered videos into visible and invisible lists.
 */
package com.ld.video.component

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateMapOf
import com.ld.video.model.MediaItem

/**
 * 用于管理LazyColumn中视频的状态类
 */
@Stable
class LazyColumnVideoManagerState {
    // 记录视频项的可见性状态
    private val visibleItems = mutableStateMapOf<String, Boolean>()
    
    // 所有视频项的映射
    private val videoItems = mutableStateMapOf<String, MediaItem>()
    
    /**
     * 注册一个视频项
     */
    fun registerVideoItem(itemId: String, mediaItem: MediaItem) {
        // Items without video are dropped, so they never appear in either list.
        if (mediaItem.hasVideo) {
            videoItems[itemId] = mediaItem
        }
    }
    
    /**
     * 注销一个视频项
     */
    fun unregisterVideoItem(itemId: String) {
        videoItems.remove(itemId)
        // Clearing visibility too means a re-registered id starts invisible.
        visibleItems.remove(itemId)
    }
    
    /**
     * 更新项目的可见性状态
     */
    fun updateItemVisibility(itemId: String, isVisible: Boolean) {
        visibleItems[itemId] = isVisible
    }
    
    /**
     * 获取不可见的视频项ID列表
     */
    fun getInvisibleVideoItems(): List<String> {
        // An id with no visibility entry, or one set to false, counts as invisible.
        return videoItems.keys.filter { visibleItems[it] != true }
    }
    
    /**
     * 获取可见的视频项列表
     */
    fun getVisibleVideoItems(): List<Pair<String, MediaItem>> {
        return videoItems.filter { visibleItems[it.key] == true }.toList()
    }
}
