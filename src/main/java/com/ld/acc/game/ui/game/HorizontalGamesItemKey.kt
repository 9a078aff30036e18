/*
 * Maps a list index to a key by applying key to the entry at that index.
 */
package com.ld.acc.game.ui.game

private class HorizontalGamesItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
