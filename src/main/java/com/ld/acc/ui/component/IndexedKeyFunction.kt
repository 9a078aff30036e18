/*
 * Builds item keys by calling key with the index and the item at it.
 */
package com.ld.acc.ui.component

private class IndexedKeyFunction(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
