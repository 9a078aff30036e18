/*
 * Reads items at the index, which throws when the index is out of range, and returns null as the
 * content type.
 */
package com.ld.acc.space.ui.space

/**
 * 游戏列表项内容类型
 */
internal class SpaceItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
