/*
 * Adapts a per-item key function into an index lookup, and the index must be inside items.
 */
package com.ld.acc.space.ui.space

/**
 * 按下标取出列表项，交给 key 函数求出该项的 key。
 */
class VASpaceItemKeyLookup<T>(
    private val key: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
