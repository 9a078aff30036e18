/*
 * Maps an index to its item's key; bad indexes throw.
 */
package com.ld.acc.game.ui.download

class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = index.let(items::get).let(key)
}
