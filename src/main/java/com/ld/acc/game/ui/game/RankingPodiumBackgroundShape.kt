/*
 * Supplies a Compose Shape whose outline is a generic path built by
 * createRankingPodiumBackgroundPath from the component size and the three constructor parameters.
 */
package com.ld.acc.game.ui.game

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class RankingPodiumBackgroundShape(
    private val slantAngle: Float = 10f,
    private val topStartRadiusRatio: Float = 1.4f,
    private val topEndRadiusRatio: Float = 0.9f,
) : Shape {

    /**
     * Only size reaches the path builder, so right-to-left layouts get the same, unmirrored
     * outline.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline = Outline.Generic(
        createRankingPodiumBackgroundPath(
            size = size,
            slantAngle = slantAngle,
            topStartRadiusRatio = topStartRadiusRatio,
            topEndRadiusRatio = topEndRadiusRatio
        )
    )
}
