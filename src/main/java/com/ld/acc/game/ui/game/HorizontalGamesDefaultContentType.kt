/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.ld.acc.game.ui.game

private object HorizontalGamesDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
