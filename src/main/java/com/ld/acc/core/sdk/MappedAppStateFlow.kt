/*
 * Exposes one package's state as its own Flow by collecting the shared state-map flow through
 * AppStateMapCollector. Each map emission yields one state, so repeated states are not filtered
 * out.
 */
package com.ld.acc.core.sdk

import kotlinx.collections.immutable.PersistentMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedAppStateFlow(
    private val source: Flow<PersistentMap<String, VirtualAppManager.AppState>>,
    private val packageName: String,
) : Flow<VirtualAppManager.AppState> {
    override suspend fun collect(collector: FlowCollector<VirtualAppManager.AppState>) {
        source.collect(AppStateMapCollector(collector, packageName))
    }
}
