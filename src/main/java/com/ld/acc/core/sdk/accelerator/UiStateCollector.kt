/*
 * Hands each UI state to the manager, then calls the connected or disconnected callback that
 * matches it.
 */
package com.ld.acc.core.sdk.accelerator

import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * UI状态收集器
 */
class UiStateCollector(
    private val manager: AcceleratorSdkManager
) : FlowCollector<AcceleratorUiState> {
    override suspend fun emit(value: AcceleratorUiState) {
        manager.onAccUIState(value)

        // 根据UI状态调用连接状态回调
        if (value.isConnected) {
            manager.onAccelerationConnected()
        } else {
            manager.onAccelerationDisconnected()
        }
    }
}
