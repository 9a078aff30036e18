/*
 * Fetches game detail from the account repository, passing false, and pairs the response with the
 * requested id.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.core.net.response.ApiResponse

internal suspend fun loadGameDetailPair(
    gameId: Long,
    viewModel: VASpaceViewModel
): Pair<Long, ApiResponse<GameDetail>> {
    return gameId to viewModel.accountRepository.gameDetail(gameId, false)
}
