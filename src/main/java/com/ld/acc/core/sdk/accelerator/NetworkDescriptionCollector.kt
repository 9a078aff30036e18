/*
 * Wraps a string collector so it receives NetworkState values and forwards each one's network
 * description.
 */
package com.ld.acc.core.sdk.accelerator

import com.ld.acc.core.data.module.NetworkState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 内部收集器，用于转换流。
 */
internal class NetworkDescriptionCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a NetworkState makes this cast throw.
        val networkState = value as NetworkState
        collector.emit(networkState.networkDescription)
    }
}
