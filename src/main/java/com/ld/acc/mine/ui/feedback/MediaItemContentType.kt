/*
 * Adapts a per-item content-type function into an index-based one by looking up items[index].
 */
package com.ld.acc.mine.ui.feedback

private class MediaItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
