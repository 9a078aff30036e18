/*
 * Produces a list key for an index by passing it and its game to key.
 */
package com.ld.acc.game.ui.game

import com.ld.acc.core.data.module.Game

private class RankingListKeyProvider(
    private val key: (Int, Game) -> Any,
    private val items: List<Game>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
