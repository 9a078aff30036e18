package com.ld.acc.core.sdk.accelerator.model

/**
 * 游戏加速事件类型
 */
enum class AcceleratorEventType {
    /**
     * 错误事件
     */
    ERROR,

    /**
     * 成功事件
     */
    SUCCESS,

    /**
     * 进度事件
     */
    PROGRESS,

    /**
     * 信息事件
     */
    INFO
}
