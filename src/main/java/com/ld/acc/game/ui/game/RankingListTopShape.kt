/*
 * A Compose Shape whose outline is a generic path from createRankingListTopPath. It builds that
 * path from the current size, a slant angle and four corner radius ratios. The class holds only
 * these constructor values, so each createOutline call builds the path again.
 */
package com.ld.acc.game.ui.game

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class RankingListTopShape(
    private val slantAngle: Float = 10f,
    private val topStartRadiusRatio: Float = 1.4f,
    private val middleTopRadiusRatio: Float = 1.4f,
    private val middleBottomRadiusRatio: Float = 1.4f,
    private val topEndRadiusRatio: Float = 1.4f,
) : Shape {
    /**
     * Layout direction and density are not passed on, so the outline is the same for both layout
     * directions and all densities.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline = Outline.Generic(
        createRankingListTopPath(
            size = size,
            slantAngle = slantAngle,
            topStartRadiusRatio = topStartRadiusRatio,
            middleTopRadiusRatio = middleTopRadiusRatio,
            middleBottomRadiusRatio = middleBottomRadiusRatio,
            topEndRadiusRatio = topEndRadiusRatio,
        ),
    )
}
