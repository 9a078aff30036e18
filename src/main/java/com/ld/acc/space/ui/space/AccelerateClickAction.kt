/*
 * Function object that forwards a game, an optional server and a source string to the
 * accelerate-button handler of SpaceViewModule.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer

internal class AccelerateClickAction(private val module: SpaceViewModule) : (Game, GameServer?, String) -> Unit { override fun invoke(game: Game, server: GameServer?, module_from: String) = module.onAccelerateButtonClick(game, server, module_from) }
