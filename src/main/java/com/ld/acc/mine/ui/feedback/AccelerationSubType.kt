/*
 * Lists acceleration feedback subtypes, each pairing a Chinese label shown to users with a fixed
 * integer question type numbered 1 through 6.
 */
package com.ld.acc.mine.ui.feedback

/**
 * 加速问题反馈子类型
 */
enum class AccelerationSubType(val displayName: String, val questionType: Int) {
    /**
     * Here questionType equals ordinal plus one (GAME_LAG has ordinal 0), but it is passed
     * explicitly, so reordering entries keeps each number.
     */
    GAME_LAG("游戏内卡顿", 1),        // questionType = 1
    ACCELERATION("加速不稳定", 2),      // questionType = 2
    CANNOT_ENTER_GAME("无法进入游戏", 3), // questionType = 3
    CANNOT_DOWNLOAD("游戏无法下载更新", 4), // questionType = 4
    HIGH_LATENCY("游戏延迟高", 5),      // questionType = 5
    OTHER("其他问题", 6)               // questionType = 6
}
