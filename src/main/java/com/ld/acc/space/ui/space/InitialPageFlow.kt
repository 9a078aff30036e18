/*
 * Turns a flow of preferences into a flow of one value. Each collect call wraps the downstream
 * collector in an InitialPageFlowCollector that reads the given key.
 */
package com.ld.acc.space.ui.space

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InitialPageFlow<T>(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(InitialPageFlowCollector(collector, key, defaultValue))
    }
}
