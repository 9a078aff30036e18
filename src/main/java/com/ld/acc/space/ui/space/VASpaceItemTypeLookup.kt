/*
 * Adapts a per-item content type function into an index lookup, and the index must be inside
 * items.
 */
package com.ld.acc.space.ui.space

/**
 * 按下标取出列表项，交给 contentType 函数求出该项的类型。
 */
class VASpaceItemTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
