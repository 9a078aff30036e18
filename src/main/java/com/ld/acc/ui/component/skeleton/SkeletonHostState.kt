/*
 * Holds per-host skeleton state: a progress value supplied by the caller, a snapshot map of masks
 * under caller-chosen keys, and the host's layout coordinates. Both the map and the coordinates
 * are snapshot state, so Compose readers observe their changes.
 */
package com.ld.acc.ui.component.skeleton

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * 骨架屏宿主的状态。
 */
internal class SkeletonHostState(
    val progress: State<Float>,
) {
    // 基于快照状态存储mask，每个mask代表一个骨架区域
    val masks: SnapshotStateMap<Any, SkeletonMask> = mutableStateMapOf()

    // 存储宿主的坐标信息
    var coordinates: LayoutCoordinates? by mutableStateOf(null)

    /**
     * 按 key 移除 mask。
     */
    fun removeMask(key: Any) {
        // Removing a key that is not present does nothing.
        masks.remove(key)
    }

    /**
     * 按 key 添加或更新 mask。
     */
    fun updateMask(key: Any, mask: SkeletonMask) {
        // Assigning to an existing key replaces its mask, so repeated updates under one key keep a
        // single entry.
        masks[key] = mask
    }
}
