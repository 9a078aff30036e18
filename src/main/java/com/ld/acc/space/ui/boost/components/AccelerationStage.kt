package com.ld.acc.space.ui.boost.components

/**
 * 加速状态枚举
 */
enum class AccelerationStage {
    /** 初始化中 */
    INITIALIZING,

    /** 连接线路中 */
    CONNECTING,

    /** 优化网络中 */
    OPTIMIZING,

    /** 加速中 */
    ACCELERATED,

    /** 已断开 */
    DISCONNECTED
}
