/*
 * Describes a Compose shape covering a full-height horizontal slice of an element, with left and
 * right edges set as fractions of its width.
 */
package com.ld.ldownload.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * 分数矩形形状：横向从 startFraction 到 endFraction 的整高矩形
 */
internal class FractionalRectangleShape(private val startFraction: Float, private val endFraction: Float) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Fractions multiply the width directly and ignore layout direction, so 0.25 to 0.75 on
        // width 200 gives left 50, right 150.
        return Outline.Rectangle(
            Rect(
                left = size.width * startFraction,
                top = 0f,
                right = size.width * endFraction,
                bottom = size.height
            )
        )
    }
}
