package com.ld.acc.core.sdk.accelerator.model

/**
 * 游戏加速运行状态
 */
enum class AcceleratorStatus {
    /**
     * 未加速状态
     */
    NORMAL,

    /**
     * 正在启动加速
     */
    STARTING,

    /**
     * 加速成功
     */
    SUCCESS,

    /**
     * 加速失败
     */
    FAILURE,

    /**
     * 正在停止加速
     */
    STOPPING,

    /**
     * 停止出错
     */
    ERROR_STOPPING
}
