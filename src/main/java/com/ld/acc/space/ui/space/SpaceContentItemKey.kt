package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.SpacePromotedGameItem

/**
 * SpaceScreen 游戏列表 itemsIndexed 的 key 函数
 *
 * 主体: { index -> key(index, items[index]) }
 */
class SpaceContentItemKey(
    private val key: (Int, SpacePromotedGameItem) -> Any,
    private val items: List<SpacePromotedGameItem>
) : (Int) -> Any {
    /**
     * Index must be within items. Returned keys must be unique across the list.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
