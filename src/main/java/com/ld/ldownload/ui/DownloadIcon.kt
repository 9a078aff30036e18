/*
 * Draws a download icon button that, while the given task count is positive, shows a small red dot
 * badge and moves a white highlight band down the icon in a loop. The count becomes a boolean
 * state, and that boolean drives three things: the badge, a coroutine that animates the band
 * position, and the draw step that paints the band. Clicks report the boolean at the moment of the
 * click.
 */
package com.ld.ldownload.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.ldownload.R

/**
 * 下载图标按钮。
 *
 * 结构：`IconButton` { `BadgedBox` { `Badge(下载中)` + `Icon(带扫光高光)` } }
 *
 * @param count 当前进行中的下载任务数量；大于 0 时显示红色角标和扫光动画。
 * @param onClick 点击回调，携带当前是否有进行中任务。
 * @param modifier 整体修饰符。
 * @param tint 图标颜色。
 */
@Composable
fun DownloadIconButton(
    count:    Int,
    onClick:  (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    tint:     Color    = Color.Black,
) {
    /**
     * 使用 `derivedStateOf` 把是否下载中隔离成独立状态。
     */
    val isDownloadingState = remember(count) { derivedStateOf { count > 0 } }
    // Any count above zero counts as downloading, so 3 gives true and 0 gives false.
    val isDownloading by isDownloadingState

    // Position is a fraction of icon height; at -0.3 the band spans -0.5h to -0.1h, fully above
    // the icon, so each sweep starts out of sight.
    val sweepPosition = remember { Animatable(-0.3f) }

    /**
     * 下载状态变化时启动扫光动画：下载中时无限循环扫过图标，否则回到起点。
     */
    LaunchedEffect(isDownloading) {
        // A new isDownloading value cancels the running coroutine, which is the only thing that
        // stops the infinite animateTo below.
        if (isDownloading) {
            // Each cycle runs linearly for 1200 ms, and Restart jumps back to the starting value;
            // at 1.3 the band spans 1.1h to 1.5h, so it leaves the icon fully before the jump.
            sweepPosition.animateTo(
                targetValue   = 1.3f,
                animationSpec = infiniteRepeatable(
                    animation  = tween(1200, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart,
                ),
            )
        } else {
            // The band is no longer drawn here, so this 300 ms return only resets the position for
            // the next sweep.
            sweepPosition.animateTo(
                targetValue   = -0.3f,
                animationSpec = tween(300),
            )
        }
    }

    // The state is read inside the lambda, so the value is the one current at click time.
    IconButton(onClick = { onClick(isDownloadingState.value) }, modifier = modifier) {
        BadgedBox(badge = {
            if (isDownloading) {
                // A fixed 5 dp dot with no number, so the badge looks the same for any positive
                // count.
                Badge(
                    modifier       = Modifier.size(5.dp),
                    containerColor = Color.Red,
                )
            }
        }) {
            Icon(
                painter            = painterResource(R.drawable.ic_download_curve),
                contentDescription = if (isDownloading) "下载中" else "下载",
                modifier           = Modifier
                    .requiredSize(26.dp)
                    .drawWithContent {
                        /**
                         * 先绘制图标，下载中时在其上叠加一条纵向移动的高光带。
                         */
                        drawContent()
                        // Reading state here and reading sweepPosition.value below happen in the
                        // draw phase, so each animation frame only redraws and does not recompose.
                        if (isDownloadingState.value) {
                            val h    = size.height
                            // For a 100 px icon at position 0.5, lineY is 50 and the gradient runs
                            // from 30 to 70 px, fully white at 50.
                            val band = h * 0.2f

                            /**
                             * 高光带中心随 `sweepPosition` 从上向下移动，上下各延伸高度的 20%。
                             */
                            val lineY = sweepPosition.value * h
                            // The rectangle fills the whole icon, but the gradient is transparent
                            // at both ends and clamps beyond them, so only the band is visible.
                            drawRect(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color.Transparent,
                                        Color.White.copy(alpha = 0.3f),
                                        Color.White.copy(alpha = 1.0f),
                                        Color.White.copy(alpha = 0.3f),
                                        Color.Transparent,
                                    ),
                                    start = Offset(0f, lineY - band),
                                    end   = Offset(0f, lineY + band),
                                ),
                                size  = size,
                            )
                        }
                    },
                tint               = tint,
            )
        }
    }
}

/**
 * A count of 1 shows the badge and the sweep.
 */
@Preview(name = "Download Icon Button - Downloading", showBackground = true)
@Composable
fun DownloadIconButtonDownloadingPreview() {
    Column(
        modifier = Modifier.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DownloadIconButton(
            1,
            onClick = {},
        )
    }
}

/**
 * A count of 0 shows the plain icon with no badge.
 */
@Preview(name = "Download Icon Button - Idle", showBackground = true)
@Composable
fun DownloadIconButtonIdlePreview() {
    DownloadIconButton(
        0,
        onClick = {},
    )
}
