package com.ld.acc.core.sdk.accelerator.model

/**
 * 游戏加速进度信息
 */
data class AcceleratorProgress(
    /**
     * 加速进度
     */
    val progress: Int,

    /**
     * 正在加速的游戏包名
     */
    val gamePackageName: String?,

    /**
     * 正在加速的克隆空间标识
     */
    val gameZoneFlag: String?
)
