/*
 * Hands each ping test state to the manager, along with the current game info read at the moment
 * of emission.
 */
package com.ld.acc.core.sdk.accelerator

import com.ld.acc.core.sdk.accelerator.model.PingTestState
import kotlinx.coroutines.flow.FlowCollector

/**
 * PingTest状态收集器
 */
class PingTestStateCollector(
    private val manager: AcceleratorSdkManager
) : FlowCollector<PingTestState> {
    override suspend fun emit(value: PingTestState) {
        manager.onPingTestState(value, manager.currentGameInfo.value)
    }
}
