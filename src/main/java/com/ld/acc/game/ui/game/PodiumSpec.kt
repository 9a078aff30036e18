/*
 * Holds one podium place: its rank, top offset and block height in Dp.
 */
package com.ld.acc.game.ui.game

import androidx.compose.ui.unit.Dp

internal data class PodiumSpec(
    val rank: Int,
    val topOffset: Dp,
    val blockHeight: Dp,
)
