/*
 * Maps an index to its item's content type; bad indexes throw.
 */
package com.ld.acc.game.ui.download

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = index.let(items::get).let(contentType)
}
