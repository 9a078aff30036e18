/*
 * Turns a per-item key function into an index-based one by reading items[index].
 */
package com.ld.acc.mine.ui.feedback

private class MediaItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
