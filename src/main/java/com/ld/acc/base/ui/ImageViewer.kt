/*
 * Shows a full-screen black image viewer that pages horizontally through a list of image URLs,
 * with double-tap and pinch zoom on each image. ImageViewer reads images and currentIndex from
 * ImageViewerState and draws ImagePager, a "n / total" label and a close button. ImagePager
 * reports each settled page through onPageChange and scrolls again when the incoming index
 * changes. Each page is a ZoomableImage that keeps its own scale and offset, reports whether it is
 * zoomed so the pager can block swiping, and joins a shared-element transition keyed by its URL. A
 * confirmed single tap on an image calls onCloseClick, just as the close button does.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package com.ld.acc.base.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.PageScaffold
import kotlin.math.abs

@Composable
private fun ImagePager(
    images: List<String>,
    initialPage: Int,
    onPageChange: (Int) -> Unit,
    onCloseClick: () -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier
) {
    // Needs a non-empty list, which ImageViewer checks before calling, because coerceIn(0, -1) has
    // an empty range; for example, with 3 images an initialPage of 7 becomes 2 and -1 becomes 0.
    val safeInitialPage = initialPage.coerceIn(0, images.size - 1)

    // pageCount reads images.size inside the lambda, so the pager's page count follows whichever
    // list was passed in at the latest composition.
    val pagerState = rememberPagerState(
        initialPage = safeInitialPage,
        pageCount = { images.size }
    )
    // 追踪是否处于缩放状态，缩放时禁止分页滑动
    var isZoomed by remember { mutableStateOf(false) }

    // Keyed on settledPage rather than currentPage, so the caller hears about a page only after
    // the swipe animation has settled, not for each page passed mid-drag.
    RememberedEffect(pagerState.settledPage) {
        onPageChange(pagerState.settledPage)
    }

    // Restarts whenever the caller changes initialPage; the currentPage check skips a needless
    // scroll when the new index already matches the shown page, and indices outside the list are
    // ignored here rather than clamped.
    LaunchedEffect(initialPage) {
        if (pagerState.currentPage != initialPage && initialPage in images.indices) {
            pagerState.animateScrollToPage(initialPage)
        }
    }

    // One extra page on each side stays composed so a neighbour's image is already loading before
    // it is swiped in; swiping is off while isZoomed is set, and every page writes that one flag
    // through onZoomChanged.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        beyondViewportPageCount = 1,
        userScrollEnabled = !isZoomed
    ) { page ->
        ZoomableImage(
            imageUrl = images[page],
            onSingleTap = onCloseClick,
            onZoomChanged = { zoomed -> isZoomed = zoomed },
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
fun ImageViewer(
    imageViewerState: ImageViewerState,
    onCloseClick: () -> Unit,
    onPageChange: (Int) -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier
) {
    PageScaffold(
        containerColor = Color.Black,
        statusBarDarkIcons = false,
        navigationBarDarkIcons = false
    ) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            val images = imageViewerState.images
            // With an empty list only the black background and the close button are drawn.
            if (images.isNotEmpty()) {
                ImagePager(
                    images = images,
                    initialPage = imageViewerState.currentIndex,
                    onPageChange = onPageChange,
                    onCloseClick = onCloseClick,
                    sharedTransitionScope = sharedTransitionScope,
                    animatedVisibilityScope = animatedVisibilityScope,
                    modifier = Modifier.fillMaxSize()
                )

                // The label shows imageViewerState.currentIndex, not the pager's own page, so it
                // only moves when the caller updates the state, for example from onPageChange.
                if (images.size > 1) {
                    PageIndicator(
                        index = imageViewerState.currentIndex,
                        total = images.size,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .statusBarsPadding()
                            .padding(top = 15.dp)
                    )
                }
            }

            // Declared after the pager inside the Box, so it is drawn on top of the images and
            // sits above them for touches.
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
                    .padding(start = 4.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    }
}

@Composable
private fun PageIndicator(
    index: Int,
    total: Int,
    modifier: Modifier = Modifier
) {
    // index is zero-based, so index 0 of 3 images reads "1 / 3".
    Text(
        text = "${index + 1} / $total",
        modifier = modifier,
        color = Color.White,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
private fun ZoomableImage(
    imageUrl: String,
    onSingleTap: () -> Unit,
    onZoomChanged: (Boolean) -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier
) {
    // scale stays within 1 to 4 under pinch, and a double tap sets it to 2; the offsets are pixel
    // translations that graphicsLayer applies together with the scale.
    var scale by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }

    // 每次缩放状态变化时通知外层
    RememberedEffect(scale) {
        // Scales up to 1.1 count as not zoomed, the same threshold the double-tap toggle and the
        // pinch offset reset use.
        onZoomChanged(scale > 1.1f)
    }

    // 先检测双击，再检测单击，避免单击消耗事件阻止双击触发
    val tapModifier = modifier
        .pointerInput(Unit) {
            // This detector never consumes events, and it passes requireUnconsumed = false, so it
            // still sees presses that the pinch detector or the pager has consumed.
            awaitEachGesture {
                // 1. 等待第一次按下
                val down = awaitFirstDown(requireUnconsumed = false)
                val downTime = System.currentTimeMillis()
                val downPosition = down.position
                var isTap = true
                var firstUpChange: PointerInputChange? = null

                // 2. 等待抬起（检测是否为有效轻点）
                while (true) {
                    val event = awaitPointerEvent()
                    // If the first pointer disappears from the event, the loop exits with
                    // firstUpChange still null and the gesture is dropped.
                    val current = event.changes.firstOrNull { it.id == down.id }
                        ?: break
                    // Moving past touchSlop at any moment cancels the tap, even if the finger
                    // comes back to where it started before lifting.
                    val drifted =
                        (current.position - downPosition).getDistance() > viewConfiguration.touchSlop
                    if (drifted) isTap = false
                    if (!current.pressed) {
                        if (isTap) firstUpChange = current
                        break
                    }
                }

                if (firstUpChange == null) return@awaitEachGesture
                val pressDuration = System.currentTimeMillis() - downTime
                // A press held for 500 ms or more, timed by the wall clock, counts as neither a
                // single nor a double tap.
                if (pressDuration >= 500L) return@awaitEachGesture

                // 3. 在双击超时窗口内等待第二次按下
                val secondDown = withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis) {
                    awaitFirstDown(requireUnconsumed = false)
                }

                // onSingleTap runs only after the double-tap timeout has run out with no second
                // press, so closing by tap always waits that long.
                if (secondDown == null) {
                    // 单击
                    onSingleTap()
                    return@awaitEachGesture
                }

                // 4. 等待第二次抬起，确认双击
                val secondUp = withTimeoutOrNull(500L) {
                    var pos: PointerInputChange? = null
                    while (true) {
                        val currentChanges =
                            awaitPointerEvent().changes.firstOrNull { it.id == secondDown.id }
                        if (currentChanges != null && !currentChanges.pressed &&
                            (currentChanges.position - secondDown.position).getDistance() <= viewConfiguration.touchSlop
                        ) {
                            pos = currentChanges
                            break
                        }
                        if (currentChanges == null || !currentChanges.pressed) break
                    }
                    pos
                }

                if (secondUp != null) {
                    // 5. 双击缩放切换
                    if (scale > 1.1f) {
                        scale = 1f
                        offsetX = 0f
                        offsetY = 0f
                    } else {
                        scale = 2f
                        offsetX = 0f
                        offsetY = 0f
                    }
                }
            }
        }

    // Chained after the tap detector on the same node, so both detectors read every pointer event.
    val transformModifier = tapModifier
        .pointerInput(Unit) {
            // 仅处理双指捏合缩放
            awaitEachGesture {
                var zoom = 1f
                var pan = Offset.Zero
                var pastTouchSlop = false
                val touchSlop = viewConfiguration.touchSlop

                // 等待第一指按下
                val firstDown = awaitFirstDown(requireUnconsumed = false)
                // 等待下一个事件，若其中没有第二指按下则忽略整个手势
                val secondChange = awaitPointerEvent()
                // Only the event right after the first press is checked; if the second finger
                // lands any later, the whole gesture is ignored until every finger lifts.
                val hasSecondFinger =
                    secondChange.changes.any { it.id != firstDown.id && it.pressed }
                if (!hasSecondFinger) return@awaitEachGesture

                do {
                    val event = awaitPointerEvent()
                    // Lifting either finger ends the pinch for this gesture.
                    if (event.changes.count { it.pressed } < 2) break

                    val zoomChange = event.calculateZoom()
                    val panChange = event.calculatePan()

                    if (!pastTouchSlop) {
                        zoom *= zoomChange
                        pan += panChange
                        // Worked example: with a centroid size of 200 px, a total zoom of 1.05
                        // gives 0.05 × 200 = 10 px of zoom motion, which is compared with
                        // touchSlop just like the accumulated pan distance.
                        val centroidSize = event.calculateCentroidSize(useCurrent = false)
                        val zoomMotion = abs(1 - zoom) * centroidSize
                        val panMotion = pan.getDistance()
                        if (zoomMotion > touchSlop || panMotion > touchSlop) {
                            pastTouchSlop = true
                        }
                    }

                    if (pastTouchSlop) {
                        // Once past the slop, each event's zoomChange scales the current scale
                        // directly, clamped between 1x and 4x.
                        val newScale = (scale * zoomChange).coerceIn(1f, 4f)
                        // 每次捏合时重新计算限制，防止 size 变化后数值陈旧
                        val maxX = (size.width * (newScale - 1) / 2f).coerceAtLeast(0f)
                        // The limit is the overflow on each side; for example, a 1000 px wide box
                        // at 2x gives maxX = 1000 × 1 / 2 = 500, so the image edge never moves
                        // inside the box edge.
                        val maxY = (size.height * (newScale - 1) / 2f).coerceAtLeast(0f)
                        scale = newScale
                        // At or below 1.1 the offsets are reset, so a barely zoomed image stays
                        // centred.
                        if (newScale > 1.1f) {
                            offsetX =
                                if (maxX > 0f) {
                                    (offsetX + panChange.x).coerceIn(
                                        -maxX,
                                        maxX
                                    )
                                } else 0f
                            offsetY =
                                if (maxY > 0f) {
                                    (offsetY + panChange.y).coerceIn(
                                        -maxY,
                                        maxY
                                    )
                                } else 0f
                        } else {
                            offsetX = 0f; offsetY = 0f
                        }
                        // Events are consumed only after the slop is passed, so small two-finger
                        // movements still reach other handlers.
                        event.changes.forEach { it.consume() }
                    }
                } while (true)
            }
        }

    Box(
        modifier = transformModifier,
        contentAlignment = Alignment.Center
    ) {
        // Remembered so the same 300 ms bounds animation is reused across recompositions.
        val bounds = remember {
            BoundsTransform { _, _ -> tween(durationMillis = 300) }
        }
        val sharedContentState =
            with(sharedTransitionScope) {
                // The other side of the transition must use this same key string for the image to
                // animate between the two screens.
                rememberSharedContentState(key = "screenshot_$imageUrl")
            }
        // 纯黑占位图
        val gradientPainter = painterResource(R.drawable.ic_bg_black_pure)

        with(sharedTransitionScope) {
            // graphicsLayer comes after sharedElement, so the zoom and offset transform the image
            // inside the bounds that the shared element animates.
            LdAsyncImage(
                imageUrl = imageUrl,
                cropType = ImageCropType.NONE,
                modifier = Modifier
                    .fillMaxSize()
                    .sharedElement(
                        sharedContentState = sharedContentState,
                        animatedVisibilityScope = animatedVisibilityScope,
                        boundsTransform = bounds
                    )
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        translationX = offsetX,
                        translationY = offsetY
                    ),
                contentScale = ContentScale.Fit,
                placeholder = gradientPainter,
                fallbackScale = ContentScale.FillBounds,
                crossfade = true
            )
        }
    }
}
