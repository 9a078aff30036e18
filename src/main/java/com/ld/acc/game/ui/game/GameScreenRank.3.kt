package com.ld.acc.game.ui.game

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import kotlin.math.hypot
import kotlin.math.tan

private const val PODIUM_PLUS_TERMINAL_SIDE_LENGTH_RATIO = 0.05899013f

// 列表顶部轮廓：左侧到中间为斜边，中间有一段竖直台阶，再斜向右侧；顶部四个角用二次曲线做圆角，底部两个角保持直角。
private fun createRankingListTopPath(
    size: Size,
    slantAngle: Float = 10f,
    topStartRadiusRatio: Float = 1.4f,
    middleTopRadiusRatio: Float = 1.4f,
    middleBottomRadiusRatio: Float = 1.4f,
    topEndRadiusRatio: Float = 1.4f
): Path {
    // An empty or zero-sized area yields an empty path, so nothing is drawn.
    if (size.width <= 0f || size.height <= 0f || size.isEmpty()) return Path()

    fun Offset.distanceTo(target: Offset): Float {
        return hypot(target.x - x, target.y - y)
    }

    fun Offset.toward(target: Offset, distance: Float): Offset {
        val length = distanceTo(target)
        if (length == 0f) return this
        // Clamping keeps the rounding point between the two corners, so an oversized radius never
        // overshoots. A zero-length edge returns the corner itself, which avoids dividing by zero.
        val ratio = (distance / length).coerceIn(0f, 1f)
        return Offset(
            x + ((target.x - x) * ratio),
            y + ((target.y - y) * ratio)
        )
    }

    val slantRad = Math.toRadians(slantAngle.toDouble()).toFloat()
    // A negative angle flattens to 0, and the cap keeps topEnd no lower than the bottom edge. For
    // example, width 300 at 10° gives tan ≈ 0.176, so slantHeight is about 52.9.
    val slantHeight = (tan(slantRad).coerceAtLeast(0f) * size.width).coerceAtMost(size.height)
    val middleX = size.width * 0.50133336f
    // Capped at slantHeight so the slope below never goes negative. With width 300, the step is
    // about 17.7 and the slope is (52.9 − 17.7) / 300 ≈ 0.117.
    val terminalSideLength = (size.width * PODIUM_PLUS_TERMINAL_SIDE_LENGTH_RATIO).coerceAtMost(slantHeight)
    // 去掉中间台阶高度后剩余的斜率，使两段斜边平行
    val slope = ((slantHeight - terminalSideLength) / size.width).coerceAtLeast(0f)

    val topStart = Offset(0f, 0f)
    val middleTop = Offset(middleX, slope * middleX)
    val middleBottom = Offset(middleX, middleTop.y + terminalSideLength)
    val topEnd = Offset(size.width, slantHeight)
    val bottomEnd = Offset(size.width, size.height)
    val bottomStart = Offset(0f, size.height)

    // 圆角半径按斜边高度比例计算，且不超过相邻两边长度的一半
    fun cornerRadius(corner: Offset, previousCorner: Offset, nextCorner: Offset, radiusRatio: Float): Float {
        // A zero slant makes every radius 0, so the corners stay sharp.
        return (radiusRatio.coerceAtLeast(0f) * slantHeight)
            .coerceAtMost(corner.distanceTo(previousCorner) / 2f)
            .coerceAtMost(corner.distanceTo(nextCorner) / 2f)
    }

    val topStartRadius = cornerRadius(topStart, bottomStart, middleTop, topStartRadiusRatio)
    val middleTopRadius = cornerRadius(middleTop, topStart, middleBottom, middleTopRadiusRatio)
    val middleBottomRadius = cornerRadius(middleBottom, middleTop, topEnd, middleBottomRadiusRatio)
    val topEndRadius = cornerRadius(topEnd, middleBottom, bottomEnd, topEndRadiusRatio)

    val topStartIn = topStart.toward(bottomStart, topStartRadius)
    val topStartOut = topStart.toward(middleTop, topStartRadius)
    val middleTopIn = middleTop.toward(topStart, middleTopRadius)
    val middleTopOut = middleTop.toward(middleBottom, middleTopRadius)
    val middleBottomIn = middleBottom.toward(middleTop, middleBottomRadius)
    val middleBottomOut = middleBottom.toward(topEnd, middleBottomRadius)
    val topEndIn = topEnd.toward(middleBottom, topEndRadius)
    val topEndOut = topEnd.toward(bottomEnd, topEndRadius)

    val path = Path()
    // The path starts just past the top-left corner so the last curve ends on the start point,
    // leaving the closing corner rounded too.
    path.moveTo(topStartOut.x, topStartOut.y)
    path.lineTo(middleTopIn.x, middleTopIn.y)
    path.quadraticTo(middleTop.x, middleTop.y, middleTopOut.x, middleTopOut.y)
    path.lineTo(middleBottomIn.x, middleBottomIn.y)
    path.quadraticTo(middleBottom.x, middleBottom.y, middleBottomOut.x, middleBottomOut.y)
    path.lineTo(topEndIn.x, topEndIn.y)
    path.quadraticTo(topEnd.x, topEnd.y, topEndOut.x, topEndOut.y)
    path.lineTo(bottomEnd.x, bottomEnd.y)
    path.lineTo(bottomStart.x, bottomStart.y)
    path.lineTo(topStartIn.x, topStartIn.y)
    path.quadraticTo(topStart.x, topStart.y, topStartOut.x, topStartOut.y)
    path.close()
    return path
}

// 领奖台背景轮廓：顶边向右下倾斜，左上与右上两个角做圆角。
private fun createRankingPodiumBackgroundPath(
    size: Size,
    slantAngle: Float = 10f,
    topStartRadiusRatio: Float = 1.4f,
    topEndRadiusRatio: Float = 0.9f
): Path {
    if (size.width <= 0f || size.height <= 0f || size.isEmpty()) return Path()

    fun Offset.distanceTo(target: Offset): Float {
        return hypot(target.x - x, target.y - y)
    }

    fun Offset.toward(target: Offset, distance: Float): Offset {
        val length = distanceTo(target)
        if (length == 0f) return this
        val ratio = (distance / length).coerceIn(0f, 1f)
        return Offset(
            x + ((target.x - x) * ratio),
            y + ((target.y - y) * ratio)
        )
    }

    val slantRad = Math.toRadians(slantAngle.toDouble()).toFloat()
    // Unlike the list outline, topEnd is not capped to the height. Only the radius base below uses
    // the capped value.
    val slantHeight = size.width * tan(slantRad)
    val sideLength = slantHeight.coerceAtMost(size.height)

    val topStart = Offset(0f, 0f)
    val topEnd = Offset(size.width, slantHeight)
    val bottomEnd = Offset(size.width, size.height)
    val bottomStart = Offset(0f, size.height)

    // A negative angle gives negative radii, which toward clamps to 0, so both corners stay sharp.
    val topStartRadius = (sideLength * topStartRadiusRatio)
        .coerceAtMost(topStart.distanceTo(topEnd) / 2f)
        .coerceAtMost(topStart.distanceTo(bottomStart) / 2f)
    val topEndRadius = (sideLength * topEndRadiusRatio)
        .coerceAtMost(topEnd.distanceTo(topStart) / 2f)
        .coerceAtMost(topEnd.distanceTo(bottomEnd) / 2f)

    val topStartIn = topStart.toward(bottomStart, topStartRadius)
    val topStartOut = topStart.toward(topEnd, topStartRadius)
    val topEndIn = topEnd.toward(topStart, topEndRadius)
    val topEndOut = topEnd.toward(bottomEnd, topEndRadius)

    val path = Path()
    path.moveTo(topStartOut.x, topStartOut.y)
    path.lineTo(topEndIn.x, topEndIn.y)
    path.quadraticTo(topEnd.x, topEnd.y, topEndOut.x, topEndOut.y)
    path.lineTo(bottomEnd.x, bottomEnd.y)
    path.lineTo(bottomStart.x, bottomStart.y)
    path.lineTo(topStartIn.x, topStartIn.y)
    path.quadraticTo(topStart.x, topStart.y, topStartOut.x, topStartOut.y)
    path.close()
    return path
}
