package com.ld.acc.core.sdk.accelerator

import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus

/**
 * HttpProxy start 的终态判定（成功 / 失败）。
 */
internal fun isTerminalProxyOutcome(status: AcceleratorStatus): Boolean =
    status == AcceleratorStatus.SUCCESS || status == AcceleratorStatus.FAILURE
