/*
 * Takes each AcceleratorUiState from an upstream flow and emits only its isInitialized flag to the
 * wrapped downstream collector, forming a hand-written map step.
 */
package com.ld.acc.core.sdk.accelerator.impl

import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 专门负责 <AcceleratorUiState> -> <Boolean> 的收集器。
 * 它持有真正的收集器 (下游)，用于转发转换后的值。
 */
class InitializedMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<AcceleratorUiState> {
    override suspend fun emit(value: AcceleratorUiState) {
        // 执行转换并转发结果
        collector.emit(value.isInitialized)
    }
}
