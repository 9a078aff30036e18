/*
 * Wraps the view model's accelerate handler as a function value taking a nullable server and a
 * channel string.
 */
package com.ld.acc.game.ui.gamedetail

import com.ld.acc.core.data.module.GameServer

private class GameDetailAccelerateClick(
    private val viewModel: GameDetailViewModel
) : (GameServer?, String) -> Unit {
    override fun invoke(server: GameServer?, channel: String) {
        viewModel.onAccelerateClick(server, channel)
    }
}
