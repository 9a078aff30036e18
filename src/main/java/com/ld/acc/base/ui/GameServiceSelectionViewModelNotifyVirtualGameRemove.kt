/*
 * Removes a virtual game from the game order by its id. Any other game type is ignored.
 */
package com.ld.acc.base.ui

import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.data.module.VirtualGame

/**
 * 通知管理器：虚拟游戏已移除
 */
internal suspend fun GameServiceSelectionViewModel.sendVirtualGameRemoved(
    info: IGameInfo
) {
    if (info is VirtualGame) {
        // 委托给 manager
        gameOrderManager.get().removeVirtualGame(info.id)
    }
}
