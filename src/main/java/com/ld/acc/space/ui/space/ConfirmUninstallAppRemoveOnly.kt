/*
 * Removes a game from the space without touching any download task. It resets the package's action
 * status to Idle, drops the game by id and clears the swiped item.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.sdk.VirtualAppManager

internal suspend fun confirmUninstallAppRemoveOnly(
    game: IGameInfo,
    viewModel: VASpaceViewModel,
    packageId: String
) {
    VirtualAppManager.updateActionStatus(
        packageId,
        VirtualAppManager.ActionStatus.Idle
    )
    val gameOrderManager =
        viewModel.gameOrderManager.get()
    gameOrderManager.removeVirtualGame(game.id)
    viewModel.setSwipedItem(null)
}
