package com.ld.acc.core.navigation

/**
 * 首页的四个标签
 */
enum class TopLevelDestination {
    GAME,
    SHOP,
    SPACE,
    MINE,
}
