package com.ld.acc.ui.component.skeleton

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/**
 * 描述子节点测量后相对宿主的偏移与尺寸。
 */
internal data class SkeletonLayoutFrame(
    val offsetInHost: Offset,
    val size: Size,
)
