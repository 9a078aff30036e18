/*
 * Adapts the view model's onServerSelected to a function taking a GameServer, passing the chosen
 * server unchanged.
 */
package com.ld.acc.space.ui.boost

import com.ld.acc.core.data.module.GameServer

class BoostServerSelectedCallback(
    private val viewModel: BoostViewModel,
) : (GameServer) -> Unit {
    override fun invoke(server: GameServer) {
        viewModel.onServerSelected(server)
    }
}
