package com.ld.acc.core.sdk.accelerator.interfaces

import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventState
import com.ld.acc.core.sdk.accelerator.model.AcceleratorProgress
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import com.ld.acc.core.sdk.accelerator.model.PingTestState
import com.ld.acc.core.sdk.accelerator.model.PingTestType
import com.ld.acc.core.sdk.accelerator.model.TimingState

import kotlinx.coroutines.flow.StateFlow

/**
 * AcceleratorReactiveService 加速服务响应式接口
 */
interface AcceleratorReactiveService {

    /**
     * SDK 状态
     */
    val uiState: StateFlow<AcceleratorUiState>

    /**
     * 事件状态流
     */
    val eventState: StateFlow<AcceleratorEventState>

    /**
     * 计时状态流
     */
    val timingState: StateFlow<TimingState>

    /**
     * UDP Ping 测试状态流
     */
    val pingTestState: StateFlow<PingTestState>

    /**
     * 加速进度
     */
    val accelerationProgress: StateFlow<AcceleratorProgress>

    /**
     * 开始计时任务
     */
    fun startTimingTask(): Boolean

    /**
     * 停止计时任务
     */
    fun stopTimingTask()

    /**
     * 启动ping测试任务
     */
    fun startPingTask(
        speedPingType: PingTestType,
        sendPkgNum: Int,
        timerSecond: Int,
        udPingZoneList: List<String>?
    ): Boolean

    /**
     * 停止ping测试任务
     */
    fun stopPingTask()
}
