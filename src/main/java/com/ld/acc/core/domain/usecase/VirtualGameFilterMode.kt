package com.ld.acc.core.domain.usecase

/**
 * Chooses which virtual games pass the filter, by their import state.
 */
enum class VirtualGameFilterMode {
    /** 虚拟游戏：不限制导入状态 */
    ALL,

    /** 虚拟游戏可选：已导入 或 正在导入 */
    IMPORTED_OR_IMPORTING,

    /** 虚拟游戏可选：未导入 */
    NOT_IMPORTED_ONLY
}
