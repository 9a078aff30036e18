package com.ld.acc.core.domain.manager

import com.ld.acc.core.data.module.GameWrapper

/** 判断指定游戏是否为首次加速 */
fun GameOrderManager.isFirstAccelerate(gameId: Long): Boolean {
    // A game absent from the list is reported as not first-time, not as first-time.
    val game = sortedGamesFlow.value.find { it.game.id == gameId } ?: return false
    return game.lastAccelerateTime == 0L
}

/** 判断指定游戏是否为首次虚拟加速 */
fun GameOrderManager.isFirstVirtualAccelerate(gameId: Long): Boolean {
    val game = virtualSortedGamesFlow.value.find { it.game.id == gameId } ?: return false
    return game.lastAccelerateTime == 0L
}

/** 按最近加速时间降序排列，未加速过的游戏排在最后 */
internal fun List<GameWrapper>.sortedByAccelerateTime(): List<GameWrapper> {
    // Zero timestamps sort last. Two zeros or equal timestamps compare as 0, so sortedWith keeps
    // their input order.
    return sortedWith { o1, o2 ->
    if (o1.lastAccelerateTime > 0L && o2.lastAccelerateTime > 0L) {
        o2.lastAccelerateTime.compareTo(o1.lastAccelerateTime)
    } else if (o1.lastAccelerateTime > 0L && o2.lastAccelerateTime == 0L) {
        -1
    } else if (o1.lastAccelerateTime == 0L && o2.lastAccelerateTime > 0L) {
        1
    } else {
        0
    }
}
}
