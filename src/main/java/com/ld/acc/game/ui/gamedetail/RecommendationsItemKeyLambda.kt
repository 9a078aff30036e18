/*
 * Turns a per-game key function into a per-index one; index must lie within items.
 */
package com.ld.acc.game.ui.gamedetail

import com.ld.acc.core.data.module.Game

private class RecommendationsItemKeyLambda(
    private val key: Function1<Game, Any>,
    private val items: List<Game>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
