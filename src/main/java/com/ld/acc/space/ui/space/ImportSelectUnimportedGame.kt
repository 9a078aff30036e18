/*
 * Function object that hands each game it receives straight to the view model's onImportGame.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.Game

internal class ImportSelectUnimportedGame(
    private val receiver: SelectUnimportedGameViewModel
) : (Game) -> Unit {
    override operator fun invoke(game: Game) {
        receiver.onImportGame(game)
    }
}
