/*
 * Lists the two top tabs of the space page, each with default title text.
 */
package com.ld.acc.space.ui.space

/**
 * 空间页Tab类型定义
 */
enum class SpaceTab(val titleDefault: String) {
    LOCAL_GAME("本地游戏"),
    UU_SPACE("云途乐园")
}
