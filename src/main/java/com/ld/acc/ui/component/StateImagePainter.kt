/*
 * Wraps an optional painter and draws it over a solid backgroundColor, scaled by contentScale and
 * placed by alignment within the draw area. A null painter yields only the background.
 * intrinsicSize is passed through from the wrapped painter.
 */
package com.ld.acc.ui.component

import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

internal class StateImagePainter(
    private val painter: Painter?,
    private val contentScale: ContentScale,
    private val alignment: Alignment,
    private val backgroundColor: Color
) : Painter() {

    override fun DrawScope.onDraw() {
        // 1. 画纯色背景
        drawRect(color = backgroundColor)

        // 2. 如果还没有图，就直接返回，只画背景
        if (painter == null) return

        // 3. 原图尺寸
        val srcPainterSize = if (
            painter.intrinsicSize != Size.Unspecified &&
            painter.intrinsicSize.width > 0f &&
            painter.intrinsicSize.height > 0f
        ) {
            // Uses the painter's own size only when it is specified and positive; otherwise the
            // container size stands in, so the scale is computed against the area itself.
            painter.intrinsicSize
        } else {
            // 如果取不到原图尺寸，就使用容器尺寸
            size
        }

        // 4. 以容器为基准计算缩放倍率
        val scaleFactor = contentScale.computeScaleFactor(srcPainterSize, size)
        // Example: a 200x100 source in a 300x300 area with ContentScale.Fit gets factor 1.5,
        // giving a 300x150 draw size.
        val drawWidthPx = srcPainterSize.width * scaleFactor.scaleX
        val drawHeightPx = srcPainterSize.height * scaleFactor.scaleY

        val drawSize = Size(drawWidthPx, drawHeightPx)

        // 5. 如果宽高非法（Infinity/NaN），退化为“填充整塊”
        if (
            drawSize.width.isInfinite() || drawSize.height.isInfinite() ||
            drawSize.width.isNaN() || drawSize.height.isNaN()
        ) {
            // Falls back to stretching the painter over the whole area, with no alignment offset.
            with(painter) {
                draw(size = size)
            }
            return
        }

        // 6. 按 alignment 计算左上角偏移
        val align = alignment.align(
            size = IntSize(drawWidthPx.roundToInt(), drawHeightPx.roundToInt()),
            space = IntSize(size.width.roundToInt(), size.height.roundToInt()),
            layoutDirection = layoutDirection
        )

        // 7. 在 DrawScope 里移动坐标系，然后 draw 出“缩放过”的图
        translate(
            left = align.x.toFloat(),
            top = align.y.toFloat()
        ) {
            // With Alignment.Center, the 300x150 example is shifted down by 75px, since alignment
            // works on the rounded draw and area sizes.
            with(painter) {
                draw(size = drawSize) // 这里的 drawSize 已经是“缩放后”的真实显示尺寸
            }
        }
    }

    /**
     * Unspecified when there is no painter, so anything measuring this painter sees no intrinsic
     * size.
     */
    override val intrinsicSize: Size
        get() = painter?.intrinsicSize ?: Size.Unspecified

}
