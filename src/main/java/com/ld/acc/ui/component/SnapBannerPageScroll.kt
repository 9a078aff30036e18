/*
 * Reports banner scroll progress. A snapshot flow recomputes the first visible index and a
 * quantized share of one item stride scrolled past it. It drops repeats and passes each change to
 * onPageScroll along with the item height.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged

private fun bannerScrollState(
    density: Density,
    state: LazyListState,
    itemWidth: Float,
    itemSpacing: Float,
): BannerScrollState? {
    // itemWidth and itemSpacing are treated as dp. A stride of zero or less gives null, and the
    // collector skips it.
    val itemStride = with(density) { (itemWidth + itemSpacing).dp.toPx() }
    if (itemStride <= 0f) {
        return null
    }
    // For example, a 150 px offset on a 300 px stride gives 0.5.
    val progress = (state.firstVisibleItemScrollOffset.toFloat() / itemStride).coerceIn(0f, 1f)
    return BannerScrollState(
        index = state.firstVisibleItemIndex,
        quantizedProgress = progress.quantize(),
    )
}

suspend fun collectPageScroll(
    onPageScroll: ((Int, Float, Dp) -> Unit)?,
    density: Density,
    listState: LazyListState,
    itemWidth: Float,
    itemSpacing: Float,
    itemHeight: Dp,
) {
    if (onPageScroll == null) {
        return
    }
    snapshotFlow {
        bannerScrollState(
            density = density,
            state = listState,
            itemWidth = itemWidth,
            itemSpacing = itemSpacing,
        )
    }
        .distinctUntilChanged()
        .collect { state ->
            if (state == null) {
                return@collect
            }
            onPageScroll(
                state.index,
                state.quantizedProgress / 60f,
                itemHeight,
            )
        }
}
