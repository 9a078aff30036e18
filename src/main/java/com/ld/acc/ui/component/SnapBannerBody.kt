/*
 * Lays out a horizontally scrolling banner whose items snap to the start edge. Items are sized so
 * the next one peeks in by previewWidth. With useSingleItemBehavior and exactly one item it hands
 * off to SingleSnapBannerItem; otherwise it drives a LazyRow through the caller's listState. Three
 * effects share that state: one reports page index and fraction to onPageScroll, one mirrors
 * isScrollInProgress into hasUserScrolled, and one advances the row every autoScrollInterval
 * milliseconds. The auto-advance runs only while the banner is in composition, the lifecycle is
 * RESUMED and no scroll is running.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs inside BoxWithConstraints, so maxWidth is the measured width available to the banner.
 */
@Composable
internal fun BoxWithConstraintsScope.SnapBannerBody(
    items: List<Any>,
    edgePadding: Dp,
    previewWidth: Dp,
    aspectRatio: Float,
    useSingleItemBehavior: Boolean,
    shape: Shape,
    content: @Composable (Any) -> Unit,
    onItemClick: ((Any) -> Unit)?,
    onPageScroll: ((Int, Float, Dp) -> Unit)?,
    listState: LazyListState,
    itemSpacing: Dp,
    enableAutoScroll: Boolean,
    autoScrollInterval: Long,
) {
    val density = LocalDensity.current

    val itemWidth =
        remember(items, maxWidth, edgePadding, previewWidth) {
            if (items.size == 1) {
                // With no neighbour to preview, the item is inset by edgePadding on both sides,
                // e.g. 360dp wide with 16dp padding gives 328dp.
                maxWidth - edgePadding * 2
            } else {
                // Leaves room for the next item to show; 360dp wide, 16dp padding and a 40dp
                // preview gives 304dp.
                maxWidth - edgePadding - previewWidth
            }
        }
    // aspectRatio is width over height, so 304dp at 2f gives 152dp.
    val itemHeight = remember(itemWidth, aspectRatio) { itemWidth / aspectRatio }

    // With the flag off, a one-item list still goes through the LazyRow branch below.
    if (useSingleItemBehavior && items.size == 1) {
        SingleSnapBannerItem(
            items.first(),
            itemHeight,
            edgePadding,
            shape,
            content,
            onItemClick ?: {},
            onPageScroll,
            Modifier,
        )
    } else {
        val coroutineScope = rememberCoroutineScope()
        var hasUserScrolled by remember { mutableStateOf(false) }
        var isActive by remember { mutableStateOf(false) }

        // 获取生命周期拥有者和当前状态
        val lifecycleOwner = LocalLifecycleOwner.current
        // Collected as state so a lifecycle change restarts the auto-scroll effect, which only
        // loops while RESUMED.
        val lifecycle by lifecycleOwner.lifecycle.currentStateFlow.collectAsStateWithLifecycle()

        // 进入组合时标记为活动状态，离开时取消
        DisposableEffect(Unit) {
            // Keyed on Unit, so this is set once on entering composition and cleared on leaving
            // it.
            isActive = true
            onDispose { isActive = false }
        }

        // 计算页面滚动状态
        LaunchedEffect(onPageScroll, listState, density, itemWidth, itemSpacing) {
            if (onPageScroll == null) return@LaunchedEffect
            // One page is an item plus the gap; e.g. 304dp plus 8dp at density 1 is 312px.
            val pageSizePx = with(density) { (itemWidth + itemSpacing).toPx() }
            snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
                .collect { (index, offset) ->
                    val fraction = if (pageSizePx > 0f) offset / pageSizePx else 0f
                    // An offset of 156px on that 312px page gives fraction 0.5; itemHeight is
                    // passed along with the index.
                    onPageScroll(index, fraction, itemHeight)
                }
        }

        // 自动滚动协程
        LaunchedEffect(
            listState.isScrollInProgress,
            hasUserScrolled,
            isActive,
            lifecycle,
            enableAutoScroll,
        ) {
            if (!enableAutoScroll) return@LaunchedEffect
            // hasUserScrolled follows any scroll, including this effect's own animation, so each
            // step ends this run and the effect starts again once the scroll stops.
            if (!isActive || hasUserScrolled || listState.isScrollInProgress) return@LaunchedEffect
            if (lifecycle != Lifecycle.State.RESUMED) return@LaunchedEffect

            while (true) {
                delay(autoScrollInterval)
                val nextIndex = listState.firstVisibleItemIndex + 1
                // Wraps to the first item when the next index would pass the end or the row cannot
                // move further forward, as when the last items already fit on screen.
                if (nextIndex >= items.size || !listState.canScrollForward) {
                    // Launched in the remembered scope rather than this effect's coroutine: the
                    // scroll flips isScrollInProgress, which cancels this effect and would
                    // otherwise cancel the scroll mid-way.
                    coroutineScope.launch { listState.scrollToItem(0) }
                } else {
                    val distance = with(density) { (itemWidth + itemSpacing).toPx() }
                    // Moves by one page width in pixels, the same size used for the fraction
                    // reported above.
                    coroutineScope.launch { listState.animateScrollBy(distance) }
                }
            }
        }

        // 处理用户滚动状态
        LaunchedEffect(listState.isScrollInProgress) {
            hasUserScrolled = listState.isScrollInProgress
        }

        // 渲染可滚动列表
        val modifier = Modifier.height(itemHeight).fillMaxSize()
        // The start padding equals the inset used in itemWidth, so a snapped item begins
        // edgePadding from the left edge.
        val contentPadding = PaddingValues(start = edgePadding, end = edgePadding)
        val horizontalArrangement = Arrangement.spacedBy(itemSpacing)
        // After a fling, the first visible item settles against the start of the content padding.
        val flingBehavior = rememberSnapFlingBehavior(listState, SnapPosition.Start)

        // Items are keyed by index plus hashCode, so equal items at different positions stay
        // distinct.
        LazyRow(
            modifier = modifier,
            state = listState,
            contentPadding = contentPadding,
            horizontalArrangement = horizontalArrangement,
            flingBehavior = flingBehavior,
            content = {
                itemsIndexed(
                    items,
                    key = { index, item ->
                        "$index-${item.hashCode()}"
                    },
                ) { _, item ->
                    Box(
                        modifier = Modifier.width(itemWidth).fillMaxHeight().clip(shape).let {
                            // Adds clickable only when a handler is given, so items without one
                            // get no click handling or ripple.
                            onItemClick?.let { click ->
                                it.clickable { click(item) }
                            } ?: it
                        },
                    ) {
                        content(item)
                    }
                }
            },
        )
    }
}
