package com.ld.acc.ui.component

/**
 * 滑动动作状态
 */
enum class SwipeState {
    /**
     * There are exactly two states, with nothing in between.
     */
    COLLAPSED,   // 收起状态
    REVEALED     // 展开状态
}
