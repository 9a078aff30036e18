/*
 * Places content over a background image so that children can be positioned and sized as fractions
 * of the image's measured pixel size. BackgroundPositionedContent reads the image size through
 * onSizeChanged. BackgroundPositionedContentWithLookahead reads it through approachLayout and also
 * keeps the first nonzero lookahead size. Both containers emit the content lambda only after the
 * size becomes nonzero, inside a top-start box of exactly that size, so content appears one
 * recomposition after the image's first measure. positionInBackground and
 * positionInBackgroundWithLookahead turn the percentages into an offset and a size, and
 * positionInRegion forwards a PositionRegion's four fractions to positionInBackground.
 */
package com.ld.acc.base.ui

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.approachLayout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import com.ld.acc.ui.theme.NiaTheme
import kotlin.math.roundToInt

/**
 * 将内容 [content] 放置在一个固定的 [backgroundImage] 上。
 *
 * 此可组合函数即使在背景缩放时也能让内容精确定位。
 *
 * 可以使用 [Modifier.positionInBackground] 按 [content] 收到的背景尺寸把内容放置在背景上。
 *
 * @param backgroundImage 将内容放置在 [Painter] 上。
 * @param modifier 应用于外层容器的 [Modifier]。
 * @param imageModifier 应用于背景图像的 [Modifier]。
 * @param scale 指定绘制背景时使用的 [ContentScale]。
 * @param alignment 指定绘制背景时使用的 [Alignment]。
 * @param content 要放置在背景上的内容的 [Composable]，参数为背景的像素尺寸。
 */
@Composable
fun BackgroundPositionedContent(
    backgroundImage: Painter,
    modifier: Modifier = Modifier,
    imageModifier: Modifier? = null,
    scale: ContentScale = ContentScale.FillWidth,
    alignment: Alignment = Alignment.Center,
    content: @Composable BoxScope.(size: IntSize) -> Unit,
) {
    val density = LocalDensity.current
    // Starts at Zero and is written by onSizeChanged after the image is measured, which triggers
    // the recomposition that emits the content.
    var size by remember { mutableStateOf(IntSize.Zero) }
    Box(
        modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The image always fills the available width, so with the default FillWidth scale its
        // height comes from the painter's aspect ratio.
        Image(
            painter = backgroundImage,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { size = it }
                .then(imageModifier ?: Modifier),
            alignment = alignment,
            contentScale = scale,
        )
        // 仅在背景尺寸已知（不为0）时才发出内容lambda。
        if (size != IntSize.Zero) {
            // Sizing this box to the image's pixel size converted to dp gives the content a
            // coordinate space that starts at the image's top-left corner and matches its bounds.
            Box(
                Modifier
                    .size(
                        width = with(density) { size.width.toDp() },
                        height = with(density) { size.height.toDp() },
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // The pixel size is handed to the content so it can pass that size to
                // positionInBackground or positionInRegion.
                content.invoke(this, size)
            }
        }
    }
}


@Composable
@Preview(
    name = "背景定位内容 - 基础示例",
    showBackground = true,
)
private fun BackgroundPositionedContentPreview() {
    NiaTheme {
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun BackgroundPositionedContentWithLookahead(
    backgroundImage: Painter,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.FillWidth,
    alignment: Alignment = Alignment.Center,
    content: @Composable BoxScope.(size: IntSize, lookaheadSize: IntSize) -> Unit,
) {
    val density = LocalDensity.current
    var size by remember { mutableStateOf(IntSize.Zero) }
    // Stays null until the first nonzero lookahead size arrives and is never reset, so later
    // lookahead sizes are ignored.
    var lookaheadSize: IntSize? by remember { mutableStateOf(value = null) }
    Box(
        modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The approach callback only records the lookahead size and returns false, meaning no
        // measurement approach is reported as in progress. approachMeasure measures with the
        // incoming constraints, stores the measured size into size and places the image at the
        // origin.
        val imageModifier =
            Modifier
                .fillMaxWidth()
                .approachLayout(
                    isMeasurementApproachInProgress = { approachSize: IntSize ->
                        // 只记录第一次得到的非零 lookahead 尺寸
                        if (approachSize != IntSize.Zero &&
                            lookaheadSize == null
                        ) {
                            lookaheadSize = approachSize
                        }
                        false
                    },
                    approachMeasure = { measurable: Measurable, constraints: Constraints ->
                        val placeable = measurable.measure(constraints)
                        size = IntSize(placeable.width, placeable.height)
                        layout(placeable.width, placeable.height) { placeable.place(0, 0) }
                    },
                )
        Image(
            painter = backgroundImage,
            contentDescription = null,
            modifier = imageModifier,
            alignment = alignment,
            contentScale = scale,
        )
        // 仅在背景尺寸已知（不为0）时才发出内容lambda。
        if (size != IntSize.Zero) {
            // Before any lookahead size has been recorded, the current size is passed as the
            // lookahead size as well.
            val lookahead = lookaheadSize ?: size
            Box(
                Modifier
                    .size(
                        width = with(density) { size.width.toDp() },
                        height = with(density) { size.height.toDp() },
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                content.invoke(this, size, lookahead)
            }
        }
    }
}

/**
 * 按背景的像素尺寸 [size] 以百分比放置并缩放内容。
 *
 * @param size 背景的像素尺寸
 * @param keepSize 为 true 时保留第一次得到的非零尺寸，之后不再随 [size] 变化。
 */
@Composable
fun Modifier.positionInBackground(
    size: IntSize,
    topPercent: Float = 0f,
    leftPercent: Float = 0f,
    widthPercent: Float = 1f,
    heightPercent: Float = 1f,
    keepSize: Boolean = true,
): Modifier {
    val density = LocalDensity.current

    var sizeState: IntSize?
    if (keepSize) {
        var keptSize by remember { mutableStateOf<IntSize?>(null) }
        // When keepSize is true, only the first nonzero size is stored, so later changes to size,
        // for example during resizing, do not move or resize the element.
        if (keptSize == null && size != IntSize.Zero) {
            keptSize = size
        }
        sizeState = keptSize
        // Until a nonzero size is known, the receiver is returned unchanged, so the element is
        // laid out without any offset or size constraint.
        if (sizeState == null) return this
    } else {
        if (size == IntSize.Zero) return this
        sizeState = size
    }
    val actualSize = sizeState
    // For example, a size of 1000x500 px with leftPercent 0.2, topPercent 0.1, widthPercent 0.5
    // and heightPercent 0.4 gives an offset of (200, 50) px and a size of 500x200 px, each
    // converted to dp.
    val width = actualSize.width.toFloat()
    val height = actualSize.height.toFloat()
    return with(density) {
        val newModifier = Modifier.offset(
            x = leftPercent.times(width).toDp(),
            y = topPercent.times(height).toDp(),
        ).size(
            width = widthPercent.times(width).toDp(),
            height = heightPercent.times(height).toDp(),
        )
        // The offset and size are appended after the receiver's existing modifiers rather than
        // placed before them.
        this@positionInBackground.then(newModifier)
    }
}

/**
 * 按 lookahead 得到的背景尺寸以百分比放置并缩放内容。
 *
 * @param topPercent      子元素顶部到背景顶部的距离占背景高度的百分比。
 * @param leftPercent     子元素左边到背景左边的距离占背景宽度的百分比。
 * @param widthPercent    子元素宽度占背景宽度的百分比。
 * @param heightPercent   子元素高度占背景高度的百分比。
 *
 * @return 按百分比在背景中定位的修饰符。
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SharedTransitionScope.positionInBackgroundWithLookahead(
    topPercent: Float = 0f,
    leftPercent: Float = 0f,
    widthPercent: Float = 1f,
    heightPercent: Float = 1f,
): Modifier {
    val density = LocalDensity.current
    // Remembered per call site, it holds the first nonzero lookahead size, which then stays fixed
    // for all later approach passes.
    val size = remember { mutableStateOf<IntSize?>(null) }
    // approachMeasure uses the stored size, or the scope's current lookaheadSize if none is stored
    // yet. With 1000x500 and the percentages above, the child is measured with fixed 500x200
    // constraints and placed at (200, 50) inside a layout that is the child's own size.
    return Modifier.approachLayout(
        isMeasurementApproachInProgress = { lookaheadSize: IntSize ->
            size.let {
                if (it.value == null && lookaheadSize != IntSize.Zero) {
                    it.value = lookaheadSize
                }
            }
            false
        },
        approachMeasure = {
                measurable: Measurable, constraints: Constraints ->

            val layoutSize = size.value ?: lookaheadSize
            val x = layoutSize.width.times(leftPercent).roundToInt()
            val y = layoutSize.height.times(topPercent).roundToInt()

            val placeable = measurable.measure(
                Constraints.fixed(
                    (layoutSize.width.times(widthPercent)).roundToInt(),
                    (layoutSize.height.times(heightPercent)).roundToInt(),
                ),
            )
            layout(placeable.width, placeable.height) { placeable.place(x, y) }
        },
    )
}

@Composable
fun Modifier.positionInRegion(
    size: IntSize,
    region: PositionRegion,
    keepSize: Boolean = true,
): Modifier {
    // The four fractions are copied from region unchanged, so keepSize and zero-size handling work
    // exactly as in positionInBackground.
    return this.positionInBackground(
        size = size,
        topPercent = region.topPercent,
        leftPercent = region.leftPercent,
        widthPercent = region.widthPercent,
        heightPercent = region.heightPercent,
        keepSize = keepSize
    )
}
