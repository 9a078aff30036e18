package com.ld.acc.base.ui.components

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp

/** 输入框透明指示线颜色 */
val TransparentColor = Color.Transparent

/** 输入框内阴影颜色 */
val basicShadowColor = Color(0x1A000000)

/**
 * 内阴影：在形状内沿边缘画一圈模糊描边（裁剪在形状内），可按 offsetX/offsetY 平移
 */
fun Modifier.innerShadow(
    shape: Shape,
    color: Color,
    blur: Dp,
    offsetX: Dp,
    offsetY: Dp,
): Modifier = drawWithContent {
    drawContent()
    val outline = shape.createOutline(size, layoutDirection, this)
    val blurPx = blur.toPx()
    val paint = Paint().apply {
        this.color = color
        style = PaintingStyle.Stroke
        strokeWidth = blurPx
    }
    if (blurPx > 0f) {
        paint.asFrameworkPaint().maskFilter = BlurMaskFilter(blurPx, BlurMaskFilter.Blur.NORMAL)
    }
    drawIntoCanvas { canvas ->
        canvas.save()
        canvas.clipPath(Path().apply { addOutline(outline) })
        canvas.translate(offsetX.toPx(), offsetY.toPx())
        canvas.drawOutline(outline, paint)
        canvas.restore()
    }
}
