/*
 * Returns the games that the cached local games use case yields, unchanged.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.Game

internal suspend fun SpaceViewModule.loadCachedGames(): List<Game> {
    return getCachedLocalGamesUseCase.execute()
}
