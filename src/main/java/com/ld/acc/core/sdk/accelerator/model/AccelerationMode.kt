package com.ld.acc.core.sdk.accelerator.model

/**
 * 加速模式枚举
 *
 * 定义加速器SDK支持的加速模式
 *
 * @property AUTO 自动模式
 * @property MANUAL 手动模式
 * @property SMART 智能模式
 * @property CUSTOM 自定义模式
 */
enum class AccelerationMode {
    /** 自动模式 */
    AUTO,
    
    /** 手动模式 */
    MANUAL,
    
    /** 智能模式 */
    SMART,
    
    /** 自定义模式 */
    CUSTOM
}
