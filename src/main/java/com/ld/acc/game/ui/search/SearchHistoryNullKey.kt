/*
 * A key function that ignores its item and always returns null.
 */
package com.ld.acc.game.ui.search

object SearchHistoryNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
