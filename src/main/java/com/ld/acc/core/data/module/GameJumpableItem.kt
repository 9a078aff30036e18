/*
 * Exposes a bare game id as a JumpableItem with a fixed jumpType of 1 and an empty jumpUrl.
 */
package com.ld.acc.core.data.module

data class GameJumpableItem(val id: Long) : JumpableItem {
    override val gameId: Long = id
    override val jumpType: Int = 1
    override val jumpUrl: String = ""
}
