/*
 * Extension modifiers for Compose that draw a shadow or a leading separator behind content,
 * rate-limit clicks and cap a child's width. The drawing modifiers use drawBehind, so their marks
 * paint before the content and span the full modified size. The separator variants then add
 * padding so the content sits clear of the mark. Click limiting keeps the last accepted time in
 * remembered state, while the width cap narrows constraints during measurement.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

fun Modifier.advancedShadow(
    color: Color = Color.Black,
    alpha: Float = 0.1f,
    cornersRadius: Dp = 0.dp,
    shadowBlurRadius: Dp = 8.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp
) = this.drawBehind {

    val shadowColor = color.copy(alpha = alpha).toArgb()
    val transparentColor = color.copy(alpha = 0f).toArgb()

    drawIntoCanvas {
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        // The fill is fully transparent, so only the shadow layer from the paint is visible, not
        // the rectangle itself.
        frameworkPaint.color = transparentColor
        frameworkPaint.setShadowLayer(
            shadowBlurRadius.toPx(),
            offsetX.toPx(),
            offsetY.toPx(),
            shadowColor
        )
        // The invisible rounded rectangle covers the whole draw area, so the shadow takes its
        // outline and corner radius.
        it.drawRoundRect(
            0f,
            0f,
            this.size.width,
            this.size.height,
            cornersRadius.toPx(),
            cornersRadius.toPx(),
            paint
        )
    }
}

/**
 * 防抖点击动作
 *
 * @param delay 防抖时间（毫秒），距上次触发不足此时间间隔的点击会被忽略
 * @param onClick 点击动作
 */
fun Modifier.debounceClick(delay: Long = 500, onClick: () -> Unit): Modifier {
    return composed {
        val coroutineScope = rememberCoroutineScope()
        // Remembered so it survives recomposition; starting at 0 means the first click always
        // passes the check.
        val lastClick = remember { mutableLongStateOf(0) }
        clickable {
            val current = System.currentTimeMillis()
            // Rejected clicks leave lastClick unchanged, so the window counts from the last
            // accepted click: with delay 500, clicks at 1000, 1300 and 1500 run, are skipped and
            // run.
            if (current - lastClick.longValue >= delay) {
                lastClick.longValue = current
                coroutineScope.launch {
                    onClick()
                }
            }
        }
    }
}

/**
 * 左侧Divider
 */
fun Modifier.leadingDividerWithPadding(
    color: Color,
    strokeWidth: Dp = 1.dp,
    topPadding: Dp = 3.dp,
    bottomPadding: Dp = 3.dp,
    horizontalPadding: Dp = 5.dp
) = then(
    Modifier
        .drawBehind {
            val topPaddingPx = topPadding.toPx()
            val bottomPaddingPx = bottomPadding.toPx()
            // The padding that follows shifts content by the stroke width; with 5dp and 1dp it is
            // 6dp at start and 4dp at end, 10dp in total.
            drawLine(
                color,
                Offset(0f, topPaddingPx),
                Offset(0f, size.height - bottomPaddingPx),
                strokeWidth.toPx()
            )
        }
        .padding(
            start = horizontalPadding + strokeWidth,
            end = horizontalPadding - strokeWidth
        )
)

@Suppress("unused")
fun Modifier.leadingDotSeparator(
    color: Color,
    radius: Dp = 1.dp,
    horizontalPadding: Dp = 5.dp
): Modifier = then(
    Modifier
        .drawBehind {
            // The circle touches the left edge and is centred vertically.
            drawCircle(
                color = color,
                radius = radius.toPx(),
                center = Offset(x = radius.toPx(), y = size.height / 2f)
            )
        }
        .padding(
            start = horizontalPadding + radius,
            end = horizontalPadding - radius
        )
)

fun Modifier.maxWidthFraction(fraction: Float): Modifier = layout { measurable, constraints ->
    require(fraction in 0.0f..1.0f) {
        "fraction must be between 0.0 and 1.0, but was $fraction"
    }

    // With maxWidth 1000 and fraction 0.5 the cap is 500; the minOf keeps it within the incoming
    // maximum.
    val maxWidth = (constraints.maxWidth * fraction).toInt()
    val size = minOf(constraints.maxWidth, maxWidth)

    // Only maxWidth changes, and the layout takes the child's measured size, placing it at the
    // start edge.
    val placeable = measurable.measure(constraints.copy(maxWidth = size))
    layout(placeable.width, placeable.height) {
        placeable.placeRelative(0, 0)
    }
}
