package com.ld.acc.core.sdk.accelerator

import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus

/**
 * 判断 HttpProxy 状态是否为终态（SUCCESS / FAILURE）。
 */
internal fun isTerminalProxyStatus(status: AcceleratorStatus): Boolean =
    status == AcceleratorStatus.SUCCESS || status == AcceleratorStatus.FAILURE
