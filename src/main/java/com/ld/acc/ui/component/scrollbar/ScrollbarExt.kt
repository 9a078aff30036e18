package com.ld.acc.ui.component.scrollbar

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

/**
 * 滚动条状态：滑块长度与滑块已移动的距离，均为占轨道长度的比例（0..1）
 */
@Immutable
data class ScrollbarState(
    val thumbSizePercent: Float = 1f,
    val thumbMovedPercent: Float = 0f,
)

/**
 * 由列表的可见项计算滚动条状态。
 *
 * @param itemsAvailable 列表的总项数
 * @param itemIndex 由可见项得到其在全部数据中的下标
 */
@Composable
fun LazyListState.scrollbarState(
    itemsAvailable: Int,
    itemIndex: (LazyListItemInfo) -> Int = LazyListItemInfo::index,
): ScrollbarState {
    val state by remember(this, itemsAvailable, itemIndex) {
        derivedStateOf {
            val visible = layoutInfo.visibleItemsInfo
            if (itemsAvailable <= 0 || visible.isEmpty()) return@derivedStateOf ScrollbarState()
            val first = itemIndex(visible.first())
            val thumbSize = (visible.size.toFloat() / itemsAvailable).coerceIn(0f, 1f)
            val moved = (first.toFloat() / itemsAvailable).coerceIn(0f, 1f - thumbSize)
            ScrollbarState(thumbSizePercent = thumbSize, thumbMovedPercent = moved)
        }
    }
    return state
}
