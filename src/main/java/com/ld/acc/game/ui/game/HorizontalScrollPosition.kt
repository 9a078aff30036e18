/*
 * Holds a scroll position as an item index and an offset, both zero by default.
 */
package com.ld.acc.game.ui.game

data class HorizontalScrollPosition(
    val index: Int = 0,
    val offset: Int = 0,
)
