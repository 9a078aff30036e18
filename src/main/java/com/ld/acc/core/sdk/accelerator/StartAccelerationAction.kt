package com.ld.acc.core.sdk.accelerator

import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo

/**
 * 开始加速操作的处理类。
 * 负责将指定游戏移动到列表顶部。
 *
 * @property sdkManager 加速器 SDK 管理器实例
 * @property info 游戏加速信息
 */
internal class StartAccelerationAction(
    private val sdkManager: AcceleratorSdkManager,
    private val info: GameAcceleratorInfo
) {
    /**
     * 执行开始加速操作，将游戏移动到列表顶部。
     */
    suspend fun run() {
        // This only reorders the game list, and returns once moveGameToTop finishes.
        sdkManager.gameOrderManager.moveGameToTop(info.gameInfo)
    }
}
