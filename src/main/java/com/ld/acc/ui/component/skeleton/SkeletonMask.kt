package com.ld.acc.ui.component.skeleton

import androidx.compose.ui.graphics.Path

/**
 * 骨架屏遮罩数据，包含遮罩路径和遮罩内部使用的微光参数。
 *
 * @property path 骨架遮罩路径。
 * @property shimmerSpec 遮罩内部使用的微光绘制参数。
 */
internal data class SkeletonMask(
    val path: Path,
    val shimmerSpec: SkeletonShimmerSpec,
)
