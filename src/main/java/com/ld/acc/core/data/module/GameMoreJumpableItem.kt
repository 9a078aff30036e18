/*
 * Wraps an id and title as a jumpable item with jump type 2 and an empty URL.
 */
package com.ld.acc.core.data.module

/**
 * 游戏更多
 */
 data class GameMoreJumpableItem (
    val id: Long,
    val title: String
) : JumpableItem {
    override val jumpUrl: String = ""
    override val jumpType: Int = 2
    override val moduleName: String = title
    override val moduleId: Long = id
}
