/*
 * Maps a list index to a content type by applying contentType to the entry at that index.
 */
package com.ld.acc.game.ui.game

private class HorizontalGamesItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
