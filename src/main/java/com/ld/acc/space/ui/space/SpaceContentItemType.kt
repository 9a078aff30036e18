package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.SpacePromotedGameItem

/**
 * SpaceScreen 游戏列表 itemsIndexed 的 contentType 函数
 *
 * 读取 items[index] 后不区分类型，始终返回 null
 */
class SpaceContentItemType(
    private val items: List<SpacePromotedGameItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws for an out-of-range index. The null result gives every item the same content
        // type.
        items[index]
        return null
    }
}
