/*
 * Decides whether a composable counts as visible by comparing the share of its area inside the
 * window against a threshold, and publishes the result as a StateFlow. After each layout pass,
 * onCoordinatesPositioned takes the window-clipped bounds, divides their area by the full size and
 * writes the boolean to the tracker. LazyItemVisibilityTracker collects that flow and reports each
 * change with an item id.
 */
package com.ld.video.component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 可见性跟踪器
 */
@Stable
class VisibilityTracker {
    /**
     * Starts false, so an item counts as hidden until its first layout pass.
     */
    private val _visibilityState = MutableStateFlow(false) // 默认不可见

    /**
     * 可见性状态
     */
    val visibilityState: StateFlow<Boolean> = _visibilityState

    /**
     * 更新可见性状态
     */
    internal fun updateVisibility(isVisible: Boolean) {
        // StateFlow drops a value equal to the current one, so unchanged layout passes emit
        // nothing.
        _visibilityState.value = isVisible
    }
}

/**
 * 可见性追踪器
 *
 * 用于追踪组件在列表中的可见性状态
 */
@Composable
fun rememberVisibilityTracker(): VisibilityTracker {
    return remember { VisibilityTracker() }
}

/**
 * 追踪组件的可见性
 *
 * @param tracker 可见性追踪器
 * @param minVisibleRatio 最小可见比例，达到此比例才算真正可见
 */
@Composable
fun Modifier.trackVisibility(
    tracker: VisibilityTracker,
    minVisibleRatio: Float = 0.5f,
): Modifier {
    val density = LocalDensity.current

    return this.onGloballyPositioned { coordinates ->
        onCoordinatesPositioned(density, tracker, minVisibleRatio, coordinates)
    }
}

private fun onCoordinatesPositioned(
    density: Density,
    tracker: VisibilityTracker,
    minVisibleRatio: Float,
    coordinates: LayoutCoordinates,
) {
    val bounds = coordinates.boundsInWindow()
    val size = coordinates.size

    val visibleArea = calculateVisibleArea(bounds, size, density)
    val totalArea = size.width * size.height
    // Zero area gives ratio 0 instead of dividing by zero. Example: a 1000×400 px node with
    // 1000×150 px inside the window gives 150000 / 400000 = 0.375, below the default 0.5, so it is
    // reported hidden.
    val visibilityRatio = if (totalArea > 0) visibleArea.toFloat() / totalArea else 0f

    tracker.updateVisibility(visibilityRatio >= minVisibleRatio)
}

private fun calculateVisibleArea(
    bounds: Rect,
    size: IntSize,
    density: Density,
): Int {
    // boundsInWindow() already clips the bounds to the window size, so no further upper limit
    // is applied here.
    val screenHeight = Float.POSITIVE_INFINITY // 窗口裁剪由 boundsInWindow 完成
    val screenWidth = Float.POSITIVE_INFINITY // 窗口裁剪由 boundsInWindow 完成

    // Negative edges clamp to 0; the infinite upper limits let right and bottom pass through
    // unchanged.
    val left = max(0f, bounds.left)
    val top = max(0f, bounds.top)
    val right = min(screenWidth, bounds.right)
    val bottom = min(screenHeight, bounds.bottom)

    // Clamping at 0 keeps an empty rectangle from yielding negative area.
    val visibleWidth = max(0f, right - left)
    val visibleHeight = max(0f, bottom - top)

    return (visibleWidth * visibleHeight).toInt()
}

/**
 * 懒加载列表项（支持可见性追踪）
 */
@Composable
fun LazyItemVisibilityTracker(
    itemId: String,
    onVisibilityChanged: (String, Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    val tracker = rememberVisibilityTracker()

    val isVisible by tracker.visibilityState.collectAsState()

    // Keyed on isVisible, so the callback fires once with the initial false and then on each
    // change.
    LaunchedEffect(isVisible) {
        onVisibilityChanged(itemId, isVisible)
    }

    Box(
        modifier = Modifier
            .trackVisibility(tracker),
    ) {
        content()
    }
}
