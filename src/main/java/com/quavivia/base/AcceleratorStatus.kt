package com.quavivia.base

/**
 * Ordinals follow declaration order, so reordering changes any stored or compared ordinal.
 */
enum class AcceleratorStatus {
    NORMAL,         //初始状态
    STARTING,       //正在启动
    SUCCESS,        //启动成功
    FAILURE,        //启动失败
    STOPPING,       //正在停止
    ERROR_STOPPING, //停止时发生错误
}
