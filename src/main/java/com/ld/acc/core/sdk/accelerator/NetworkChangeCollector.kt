/*
 * Reports network-type changes to analytics, but only while the accelerator UI state says it is
 * connected. The previous network value lives in a shared Ref so that it persists across
 * emissions.
 */
package com.ld.acc.core.sdk.accelerator

import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackNetworkChange
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 网络变化收集器：仅在已连接时才追踪
 */
class NetworkChangeCollector(
    private val manager: AcceleratorSdkManager,
    private val lastNetState: Ref.ObjectRef<String?>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // While disconnected, lastNetState is not updated, so the next tracked change reports the
        // value from before the disconnect as its origin.
        if (!manager.uiState.value.isConnected) return

        // If there is no previous value yet, the origin is sent as an empty string.
        val from = lastNetState.element.orEmpty()
        val accId = manager.currentGameInfo.value?.accId.orEmpty()

        AnalyticsManager.trackNetworkChange(
            from,
            value,
            accId
        )

        lastNetState.element = value
    }
}
