/*
 * Default content type that returns null for every game, including null.
 */
package com.ld.acc.game.ui.gamedetail

import com.ld.acc.core.data.module.Game

private object RecommendationsItemDefaultContentType : Function1<Game?, Any?> {
    override fun invoke(game: Game?): Any? {
        return null
    }
}
