/*
 * Placeholder for the header, given the same status bar height as the real header so both lay out
 * against the same top inset.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.ld.acc.game.ui.gamedetail.components.GameHeaderSectionSkeleton

/**
 * 头部骨架槽: 仅在 progressive header block skeleton 阶段生效.
 */
@Composable
internal fun GameDetailContentHeaderSkeleton(statusBarHeight: Dp) {
    GameHeaderSectionSkeleton(statusBarHeight = statusBarHeight)
}
