/*
 * Wraps the view model's assistant click handler as a function value, forwarding each assistant
 * unchanged.
 */
package com.ld.acc.game.ui.gamedetail

import com.ld.acc.core.data.module.GameAssistant

private class GameDetailAssistantClick(
    private val viewModel: GameDetailViewModel
) : (GameAssistant) -> Unit {
    override fun invoke(assistant: GameAssistant) {
        viewModel.onGameAssistantClick(assistant)
    }
}
