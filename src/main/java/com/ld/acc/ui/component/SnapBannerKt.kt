/*
 * Draws a horizontally snapping banner carousel in which each item is narrower than the container,
 * so the next item peeks in at the end. SnapBanner measures the container and derives the item
 * width and height. It shows a single padded item for one entry, or a LazyRow for several entries.
 * The LazyRow case can also run an auto-advance loop and report quantized scroll progress.
 * ImageSnapBanner wraps SnapBanner with an image-and-title slot, and the previews exercise it with
 * several ratios and paddings.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * Scroll progress in 0..1 is reported in 1/60 increments. For example, a progress of 0.5 becomes
 * step 30, and the callback receives 30/60 = 0.5.
 */
private const val SNAP_BANNER_PROGRESS_STEPS = 60

private val snapBannerTestItems = listOf(
    SnapBannerTestData(1, "高性能轮播", "https://example.com/banner1.jpg"),
    SnapBannerTestData(2, "LazyRow实现", "https://example.com/banner2.jpg"),
    SnapBannerTestData(3, "智能定位", "https://example.com/banner3.jpg"),
    SnapBannerTestData(4, "自动轮播", "https://example.com/banner4.jpg"),
    SnapBannerTestData(5, "流畅体验", "https://example.com/banner5.jpg"),
)

@Composable
fun <T> SnapBanner(
    items: List<T>,
    modifier: Modifier = Modifier,
    aspectRatio: Float = 16f / 9f,
    startPadding: Dp = 16.dp,
    endPadding: Dp = 39.dp,
    itemSpacing: Dp = 16.dp,
    autoScroll: Boolean = true,
    autoScrollDuration: Long = 3000L,
    shape: Shape = RoundedCornerShape(8.dp),
    onSwipe: (T) -> Unit = {},
    snapEnabled: Boolean = true,
    state: LazyListState = rememberLazyListState(),
    onPageScroll: ((pageIndex: Int, pageOffset: Float, itemWidth: Dp) -> Unit)? = null,
    content: @Composable (T) -> Unit,
) {
    // An empty list draws nothing and starts neither the auto-scroll loop nor the progress
    // collector.
    if (items.isEmpty()) {
        return
    }

    BoxWithConstraints(modifier = modifier) {
        // 首项左侧留出 startPadding，右侧留出 endPadding 以露出下一项
        val itemWidth = (maxWidth - startPadding - endPadding).coerceAtLeast(0.dp)
        // Height follows the derived width, not the container height. For example, with maxWidth
        // 360dp and the default 16dp and 39dp padding, itemWidth is 305dp and itemHeight is 305 /
        // (16/9) = 171.5625dp.
        val itemHeight = itemWidth / aspectRatio

        // One item gets equal padding on both sides, no LazyRow and no auto-scroll, because there
        // is nothing to peek at or advance to.
        if (items.size == 1) {
            val singleItemWidth = (maxWidth - startPadding * 2).coerceAtLeast(0.dp)
            // Wraps the caller's callback so the third argument is always singleItemWidth,
            // whatever the inner item passes. The wrapper is rebuilt only when the callback or the
            // width changes, and it stays null when no callback was given.
            val singlePageScroll = remember(onPageScroll, singleItemWidth) {
                onPageScroll?.let { callback ->
                    { pageIndex: Int, pageOffset: Float, _: Dp -> callback(pageIndex, pageOffset, singleItemWidth) }
                }
            }
            SingleSnapBannerItem(
                item = items.first(),
                height = singleItemWidth / aspectRatio,
                startPadding = startPadding,
                shape = shape,
                content = content,
                onClick = onSwipe,
                onPageScroll = singlePageScroll,
            )
        } else {
            val density = LocalDensity.current

            // 自动轮播：每隔一段时间滚动到下一项，末项之后回到首项
            if (autoScroll) {
                // Restarts whenever the list state, the item count or the interval changes. Each
                // tick reads the current position first, so a manual swipe moves the next target.
                // The modulo wraps the last item back to the first: with 5 items, index 4 advances
                // to 0. The loop ends only when the effect is cancelled.
                LaunchedEffect(state, items.size, autoScrollDuration) {
                    while (true) {
                        delay(autoScrollDuration)
                        val currentIndex = calculateCurrentItemIndex(state, itemWidth, itemSpacing, density)
                        scrollToItem(state, (currentIndex + 1) % items.size)
                    }
                }
            }

            // 将滚动进度量化后再回调，避免每个像素的滚动都触发
            LaunchedEffect(state, itemWidth, itemSpacing, onPageScroll) {
                // snapshotFlow emits only when the (index, step) pair changes, so scrolling within
                // one step causes no callback. For example, with 305dp + 16dp at density 2 the
                // page is 642px, and an offset of 321px gives progress 0.5 and step 30. A new
                // onPageScroll instance in the keys restarts this collector.
                snapshotFlow {
                    val pageSizePx = with(density) { (itemWidth + itemSpacing).toPx() }
                    val progress = if (pageSizePx > 0f) state.firstVisibleItemScrollOffset / pageSizePx else 0f
                    state.firstVisibleItemIndex to progress.quantize()
                }
                    .collect { (pageIndex, step) ->
                        onPageScroll?.invoke(
                            pageIndex,
                            step.toFloat() / SNAP_BANNER_PROGRESS_STEPS,
                            itemWidth,
                        )
                    }
            }

            // The snap behaviour is created even when snapping is off, and the LazyRow below
            // chooses between it and the default fling.
            val flingBehavior = rememberSnapFlingBehavior(lazyListState = state)

            LazyRow(
                state = state,
                modifier = Modifier.fillMaxWidth().height(itemHeight),
                contentPadding = PaddingValues(start = startPadding, end = endPadding),
                horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                flingBehavior = if (snapEnabled) flingBehavior else ScrollableDefaults.flingBehavior(),
            ) {
                // Every item shares one content type, so composed slots can be reused between any
                // positions. With no key given, items are identified by position.
                items(
                    items = items,
                    contentType = { "snap_banner_item_type" }
                ) { item ->
                    SnapBannerItem(
                        item = item,
                        width = itemWidth,
                        shape = shape,
                        content = content,
                        onClick = onSwipe,
                        modifier = Modifier,
                    )
                }
            }
        }
    }
}

/**
 * 只有一条数据时显示的横幅项
 */
@Composable
internal fun <T> SingleSnapBannerItem(
    item: T,
    height: Dp,
    startPadding: Dp,
    shape: Shape,
    content: @Composable (T) -> Unit,
    onClick: (T) -> Unit,
    onPageScroll: ((pageIndex: Int, pageOffset: Float, itemWidth: Dp) -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Reports page 0 with zero offset once on entry and again if the callback changes. The height
    // passed here is replaced by the wrapper from SnapBanner.
    LaunchedEffect(onPageScroll) {
        onPageScroll?.invoke(0, 0f, height)
    }

    // Padding is applied before the clip and the click, so the rounded shape and the touch area
    // are both inset by startPadding on each side.
    Box(
        modifier = modifier
            .height(height)
            .padding(horizontal = startPadding, vertical = 0.dp)
            .fillMaxSize()
            .clip(shape)
            .clickable { onClick(item) },
        contentAlignment = Alignment.TopStart
    ) {
        content(item)
    }
}

/**
 * 轮播列表中的单个横幅项
 */
@Composable
internal fun <T> SnapBannerItem(
    item: T,
    width: Dp,
    shape: Shape,
    content: @Composable (T) -> Unit,
    onClick: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the width is fixed here. The vertical size comes from the LazyRow's fixed height and
    // from what the content draws.
    Box(
        modifier = modifier
            .width(width)
            .clip(shape)
            .clickable { onClick(item) },
        contentAlignment = Alignment.TopStart
    ) {
        content(item)
    }
}

/**
 * Maps onClick to SnapBanner's onSwipe. It leaves the list state, snapping and progress reporting
 * at SnapBanner's defaults, so no page progress is reported to the caller.
 */
@Composable
fun <T> ImageSnapBanner(
    items: List<T>,
    imageUrlProvider: (T) -> String,
    modifier: Modifier = Modifier,
    titleProvider: (T) -> String = { "" },
    aspectRatio: Float = 16f / 9f,
    startPadding: Dp = 15.dp,
    endPadding: Dp = 55.dp,
    itemSpacing: Dp = 15.dp,
    autoScroll: Boolean = true,
    autoScrollDuration: Long = 3000L,
    onClick: (T) -> Unit = {},
) {
    SnapBanner(
        items = items,
        modifier = modifier,
        aspectRatio = aspectRatio,
        startPadding = startPadding,
        endPadding = endPadding,
        itemSpacing = itemSpacing,
        autoScroll = autoScroll,
        autoScrollDuration = autoScrollDuration,
        onSwipe = onClick,
    ) { item ->
        SnapBannerImageContent(
            imageUrl = imageUrlProvider(item),
            title = titleProvider(item),
        )
    }
}

@Composable
private fun SnapBannerImageContent(
    imageUrl: String,
    title: String,
) {
    // The image fills the item. The gradient and title are added only for a non-blank title, so
    // the default title provider shows the bare image.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LdAsyncImage(
            imageUrl = imageUrl,
            cropType = ImageCropType.IMAGE_FULL_BIG,
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(R.drawable.ic_image_icon_banner),
            crossfade = true,
        )

        if (title.isNotBlank()) {
            // A 60dp bottom band fades from transparent to 70% black behind the white title text.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.7f),
                            ),
                        ),
                    ),
            )

            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(16.dp),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Rounds the scroll position to the nearest page by comparing the first item's offset with half a
 * page. With 642px pages the threshold is 321px, so an offset of 400px selects the next index and
 * 300px keeps the current one. The result can be one past the last index, and the auto-scroll
 * caller wraps it with a modulo.
 */
internal fun calculateCurrentItemIndex(listState: LazyListState, itemWidth: Dp, itemSpacing: Dp, density: Density): Int {
    val firstVisibleItemIndex = listState.firstVisibleItemIndex
    val firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset
    val itemWidthPx = with(density) { itemWidth.toPx() }
    val itemSpacingPx = with(density) { itemSpacing.toPx() }

    val threshold = (itemWidthPx + itemSpacingPx) / 2

    return if (firstVisibleItemScrollOffset > threshold) {
        firstVisibleItemIndex + 1
    } else {
        firstVisibleItemIndex
    }
}

/**
 * Offset 0 lines the target item's leading edge up with the start content padding, which matches
 * where snapping settles.
 */
internal suspend fun scrollToItem(listState: LazyListState, targetIndex: Int) {
    listState.animateScrollToItem(targetIndex, 0)
}

// 将 0~1 的进度限制在范围内并量化为固定步数
internal fun Float.quantize(): Int = (coerceIn(0f, 1f) * SNAP_BANNER_PROGRESS_STEPS).roundToInt()

/**
 * Multi-item preview at 16:9 using the default padding, spacing and auto-scroll.
 */
@Preview(showBackground = true, name = "SnapBanner - 16:9 比例")
@Composable
private fun SnapBannerPreview() {
    ImageSnapBanner(
        items = snapBannerTestItems,
        imageUrlProvider = { it.imageUrl },
        titleProvider = { it.title },
        onClick = {},
        aspectRatio = 16f / 9f,
    )
}

/**
 * A one-entry list takes the SingleSnapBannerItem path instead of the LazyRow.
 */
@Preview(showBackground = true, name = "SnapBanner - 单个item")
@Composable
private fun SnapBannerSingleItemPreview() {
    ImageSnapBanner(
        items = listOf(snapBannerTestItems.first()),
        imageUrlProvider = { it.imageUrl },
        titleProvider = { it.title },
        onClick = {},
        aspectRatio = 16f / 9f,
    )
}

@Preview(showBackground = true, name = "SnapBanner - 3:2 比例")
@Composable
private fun SnapBannerWidePreview() {
    ImageSnapBanner(
        items = snapBannerTestItems,
        imageUrlProvider = { it.imageUrl },
        titleProvider = { it.title },
        onClick = {},
        aspectRatio = 3f / 2f,
    )
}

/**
 * With auto-scroll off, no advance loop is launched, and items move only by swiping.
 */
@Preview(showBackground = true, name = "SnapBanner - 禁用自动轮播")
@Composable
private fun SnapBannerDisabledAutoScrollPreview() {
    ImageSnapBanner(
        items = snapBannerTestItems,
        imageUrlProvider = { it.imageUrl },
        titleProvider = { it.title },
        onClick = {},
        aspectRatio = 16f / 9f,
        autoScroll = false,
    )
}

/**
 * Custom padding and spacing change the derived item width, and the shorter interval advances
 * every 2 seconds.
 */
@Preview(showBackground = true, name = "SnapBanner - 4:3 比例")
@Composable
private fun SnapBannerCustomPreview() {
    ImageSnapBanner(
        items = snapBannerTestItems,
        imageUrlProvider = { it.imageUrl },
        titleProvider = { it.title },
        onClick = {},
        aspectRatio = 4f / 3f,
        startPadding = 24.dp,
        endPadding = 60.dp,
        itemSpacing = 12.dp,
        autoScrollDuration = 2000L,
    )
}
