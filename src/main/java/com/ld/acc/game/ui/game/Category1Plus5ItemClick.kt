/*
 * Zero-argument click callback that converts the captured game with asJumpable and passes it, with
 * the module's id, to onItemClicked.
 */
package com.ld.acc.game.ui.game

import com.ld.acc.core.data.module.Category1Plus5Module
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.JumpableItem
import com.ld.acc.core.data.module.asJumpable

internal class Category1Plus5ItemClick(
    private val onItemClicked: (JumpableItem, Long) -> Unit,
    private val game: Game,
    private val module: Category1Plus5Module,
) : () -> Unit {
    override fun invoke() {
        onItemClicked(game.asJumpable(), module.moduleId)
    }
}
