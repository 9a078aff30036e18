/*
 * Draws a game's icon with its free-status badge over a background, driven by an insertion
 * animation. The outer box is placed against backgroundSize, a middle layer fades its content by
 * insertionProgress, and an inner box stacks the icon and the badge. The caller owns and runs the
 * Animatable, and this layer only reads its value.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.FreeStatusBadge
import com.ld.acc.base.ui.positionInBackground
import com.ld.acc.core.data.module.FreeStatus
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage

/**
 * 游戏图标层：按背景尺寸定位，
 * [insertionProgress] 不超过 0.831 时保持不透明，之后随进度线性淡出至完全透明。
 */
@Composable
internal fun BoxScope.GameConsoleIconLayer(
    backgroundSize: IntSize,
    insertionProgress: Animatable<Float, AnimationVector1D>,
    gameInfo: GameAcceleratorInfo,
    freeStatus: FreeStatus
) {
    // Placement depends only on backgroundSize and these fixed fractions, with keepSize = true
    // passed through to positionInBackground.
    Box(
        modifier = Modifier
            .positionInBackground(
                backgroundSize,
                0.225f,
                0.10f,
                0.80f,
                keepSize = true
            )
    ) {
        Box(
            modifier = Modifier.graphicsLayer {
                // 逻辑: 分两段，先保持显示，再淡出
                val cut = 0.831f
                // The value is read inside the graphicsLayer block, so alpha follows the animation
                // frame by frame without recomposing the children.
                val progress = insertionProgress.value
                // The fade spans the last 0.169 of progress. At 0.831 alpha is 1, at 0.9 it is 0.1
                // / 0.169 ≈ 0.59, and at 1 it is 0.
                alpha = if (progress <= cut) {
                    // 第一阶段: 完全不透明
                    1f
                } else {
                    // 第二阶段: 从 Alpha 1f 淡出到透明
                    (1f - progress) / (1f - cut)
                }
            }
        ) {
            // Icon and badge share this box, so the badge anchors to the bottom-end corner of the
            // square, 20dp-padded icon area.
            Box(modifier = Modifier) {
                // 游戏图标
                LdAsyncImage(
                    imageUrl = gameInfo.gameInfo.icon,
                    cropType = ImageCropType.IMAGE_BIG,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .padding(20.dp)
                )

                // 免费状态角标
                FreeStatusBadge(freeStatus, modifier = Modifier.align(Alignment.BottomEnd))
            }
        }
    }
}
