package com.ld.acc.core.data.module

/**
 * wrapperList to gameList
 * @receiver List<GameWrapper> 游戏列表的包装类集合
 * @return List<Game> 游戏列表集合
 */
fun List<GameWrapper>.toGameList(): List<Game> = map {
    // Keeps order and size of the wrappers; an empty list gives an empty list.
    it.game
}
