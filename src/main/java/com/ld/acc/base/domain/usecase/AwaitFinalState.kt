/*
 * Suspends until the accelerator SDK's UI state reports a connection that has either succeeded or
 * failed, then returns that state snapshot.
 */
package com.ld.acc.base.domain.usecase

import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import kotlinx.coroutines.flow.first

// 等待连接状态变为成功或失败
suspend fun StartAccelerationUseCase.awaitFinalState(): AcceleratorUiState =
    acceleratorSdkManager.uiState.first {
        it.connectionStatus == AcceleratorStatus.SUCCESS || it.connectionStatus == AcceleratorStatus.FAILURE
    }
