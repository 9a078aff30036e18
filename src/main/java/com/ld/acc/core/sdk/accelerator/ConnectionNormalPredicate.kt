package com.ld.acc.core.sdk.accelerator

import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState

/**
 * 判断连接状态是否为 NORMAL。
 */
internal fun isConnectionNormal(state: AcceleratorUiState): Boolean =
    state.connectionStatus == AcceleratorStatus.NORMAL
