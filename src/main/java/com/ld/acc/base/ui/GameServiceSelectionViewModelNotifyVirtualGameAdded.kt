/*
 * Pins a newly added game to the top of the game order through the order manager.
 */
package com.ld.acc.base.ui

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.data.module.VirtualGame

/**
 * 通知管理器：虚拟游戏已添加（会添加记录到置顶，而非已安装应用）
 */
internal suspend fun GameServiceSelectionViewModel.sendVirtualGameAdded(
    info: IGameInfo
) {
    // Plain games pass through. Virtual games from the installed app list, and any other type,
    // return with no change.
    val game = when (info) {
        is Game -> info
        is VirtualGame -> if(!info.isFromInstalledAppList) info.game else return
        else -> return
    }
    
    // 委托给 manager
    gameOrderManager.get().addVirtualGameToTop(game)
}
