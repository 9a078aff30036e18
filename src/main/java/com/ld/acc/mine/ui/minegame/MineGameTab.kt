/*
 * Enum of the two page tabs, each carrying its display label.
 */
package com.ld.acc.mine.ui.minegame

/**
 * 我的游戏页面Tab类型
 */
enum class MineGameTab(val displayName: String) {
    MY_FOLLOWED("我的关注"),  // 我关注的游戏
    DOWNLOADED("下载游戏")    // 已下载的游戏
}
