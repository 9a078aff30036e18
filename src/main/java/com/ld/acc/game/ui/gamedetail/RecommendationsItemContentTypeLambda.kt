/*
 * Adapts a per-game content-type function to a per-index one by looking up items[index] and
 * passing that game through.
 */
package com.ld.acc.game.ui.gamedetail

import com.ld.acc.core.data.module.Game

private class RecommendationsItemContentTypeLambda(
    private val contentType: Function1<Game?, Any?>,
    private val items: List<Game>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
