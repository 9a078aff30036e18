/*
 * Sends one analytics show event for the currently shown assistants, tagged with the "GameDetail"
 * source and the game's id, name and package.
 */
package com.ld.acc.game.ui.gamedetail

import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackGameHelperShow
import com.ld.acc.core.data.module.GameDetail

/**
 * Declared suspend so it can run inside LaunchedEffect, as the assistant section does.
 */
internal suspend fun trackGameAssistantShow(
    detail: GameDetail,
    uiState: GameDetailUiState,
) {
    AnalyticsManager.trackGameHelperShow(
        promptSource = "GameDetail",
        gameId = detail.id,
        gameName = detail.gameName,
        packageName = detail.packageId,
        helpers = uiState.shownGameAssistants,
    )
}
