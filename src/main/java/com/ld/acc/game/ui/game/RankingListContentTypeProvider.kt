package com.ld.acc.game.ui.game

import com.ld.acc.core.data.module.Game

private class RankingListContentTypeProvider(
    private val items: List<Game>,
) : (Int) -> Any? {
    // Ranking items carry no content type.
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index, just as the key provider does.
        items[index]
        return null
    }
}
