/*
 * Holds six ProgressiveBlockKey constants for the game detail screen, each built from its own
 * distinct string id.
 */
package com.ld.acc.game.ui.gamedetail

import com.ld.acc.ui.component.progressive.ProgressiveBlockKey

/**
 * As a Kotlin object, it creates these keys once, so every caller shares the same instances.
 */
internal object GameDetailBlockKeys {
    val Header = ProgressiveBlockKey("game_detail_header")
    val Helper = ProgressiveBlockKey("game_detail_helper")
    val Strategy = ProgressiveBlockKey("game_detail_strategy")
    val Tutorial = ProgressiveBlockKey("game_detail_tutorial")
    val Description = ProgressiveBlockKey("game_detail_description")
    val Recommendations = ProgressiveBlockKey("game_detail_recommendations")
}
