/*
 * Shifts a ranking item up by 22 dp, rounded to whole pixels; at density 2.0 that gives y = -44.
 */
package com.ld.acc.game.ui.game

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import kotlin.math.roundToInt

internal object RankingItemOffset : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset =
        IntOffset(
            x = 0,
            y = -with(density) { 22.dp.toPx() }.roundToInt()
        )
}
