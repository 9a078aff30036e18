/*
 * Runs the scan-and-cache use case and returns the games it yields.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.Game

internal suspend fun SpaceViewModule.refreshScannedGames(): List<Game> {
    return scanAndCacheLocalGamesUseCase.execute()
}
