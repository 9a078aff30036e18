/*
 * Makes each list item's key by passing the index and the item at that index to key.
 */
package com.ld.acc.space.ui.space

/**
 * 游戏列表项key
 */
internal class SpaceItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    
    override fun invoke(index: Int): Any = key(index, items[index])
}
