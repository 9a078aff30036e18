/*
 * Reports the collapsing header's offset in pixels to a callback. With banners present,
 * observeScrollOffset streams values computed by normalizedScrollOffset, which delegates to the
 * pure normalizeCollapsingHeaderOffset. Without banners, it reports the fully collapsed value 1000
 * once and returns. The streaming branch suspends until its coroutine is cancelled, because
 * snapshotFlow does not complete.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import com.ld.acc.core.data.module.BannerItem
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 监听列表滚动状态，计算并报告归一化滚动偏移量。
 *
 * 使用 [snapshotFlow] 将 Compose 状态采样变更作为 Flow，
 * 再用 [distinctUntilChanged] 去除重复值，最后 collect 报告给上层。
 *
 * @param bannerPromotedGames 横幅列表；若为 null 或空说明没有可见的横幅，偏移量直接报告为 1000
 * @param onScrollOffsetChange 滚动偏移更新回调
 * @param listState LazyList 状态持有者
 */
suspend fun observeScrollOffset(
    bannerPromotedGames: List<BannerItem>?,
    onScrollOffsetChange: (Float) -> Unit,
    listState: LazyListState
) {
    if (!bannerPromotedGames.isNullOrEmpty()) {
        // Re-samples whenever the first visible index or its offset changes; distinctUntilChanged
        // drops repeats, so scrolling anywhere past item 0 reports 1000 only once.
        snapshotFlow { normalizedScrollOffset(listState) }
            .distinctUntilChanged()
            .collect { progress ->
                onScrollOffsetChange(progress)
            }
    } else {
        // Emitted a single time, and no scroll observation follows.
        onScrollOffsetChange(1000f)
    }
}

/**
 * 根据首个可见项的索引和滚动偏移计算折叠头部的偏移量
 */
internal fun normalizedScrollOffset(state: LazyListState): Float =
    normalizeCollapsingHeaderOffset(
        firstVisibleItemIndex = state.firstVisibleItemIndex,
        firstVisibleItemScrollOffset = state.firstVisibleItemScrollOffset
    )

/**
 * 折叠头部的偏移量（像素）：首项仍可见时为其滚出的距离，首项已滚出时视为完全折叠
 */
internal fun normalizeCollapsingHeaderOffset(
    firstVisibleItemIndex: Int,
    firstVisibleItemScrollOffset: Int,
): Float = if (firstVisibleItemIndex > 0) 1000f else firstVisibleItemScrollOffset.toFloat()
