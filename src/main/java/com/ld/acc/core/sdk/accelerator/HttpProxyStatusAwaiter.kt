/*
 * Suspends until the HTTP proxy status flow emits SUCCESS or FAILURE.
 */
package com.ld.acc.core.sdk.accelerator

import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus

import kotlinx.coroutines.flow.first

/**
 * HttpProxy 状态的终态等待者。
 * 封装 `httpProxyStatus.first { isTerminalProxyStatus(it) }` 模式。
 */
internal class HttpProxyStatusAwaiter(
    private val sdkManager: AcceleratorSdkManager
) {
    /**
     * first returns the first terminal value and stops collecting; earlier non-terminal values are
     * skipped.
     */
    suspend fun await(): AcceleratorStatus =
        sdkManager.acceleratorService.httpProxyStatus.first { isTerminalProxyStatus(it) }
}
