/*
 * Exposes a Flow<Boolean> that, on each collect, collects the source flow through an
 * InitializedMapCollector, so every upstream state arrives as its isInitialized value.
 */
package com.ld.acc.core.sdk.accelerator.impl

import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 核心转换 Flow。
 * 它实现了 Flow<Boolean> 接口，用于对外提供转换后的数据流。
 * */
class InitializedMapFlow(
    private val sourceFlow: Flow<AcceleratorUiState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sourceFlow.collect(InitializedMapCollector(collector))
    }
}
