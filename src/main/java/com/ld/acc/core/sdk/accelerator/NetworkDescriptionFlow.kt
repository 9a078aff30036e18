package com.ld.acc.core.sdk.accelerator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 一个 [Flow] 实现，它从源流中转换项目。
 * 它将每个 NetworkState 项目转换为其 networkDescription 对应项。
 *
 * @property source 要从中转换项目的源 [Flow]。
 */
internal class NetworkDescriptionFlow(private val source: Flow<Any?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call re-collects the source and forwards one description per item, in
        // order.
        source.collect(NetworkDescriptionCollector<Any?>(collector))
    }
}
