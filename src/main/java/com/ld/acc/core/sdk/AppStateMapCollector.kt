/*
 * Lets a collector of single app states collect a flow of whole state maps: each map is reduced to
 * one package's entry.
 */
package com.ld.acc.core.sdk

import kotlinx.collections.immutable.PersistentMap
import kotlinx.coroutines.flow.FlowCollector

internal class AppStateMapCollector(
    private val collector: FlowCollector<VirtualAppManager.AppState>,
    private val packageName: String,
) : FlowCollector<PersistentMap<String, VirtualAppManager.AppState>> {
    override suspend fun emit(value: PersistentMap<String, VirtualAppManager.AppState>) {
        // A package with no entry in the map is reported as NotInstalled.
        val state = value[packageName] ?: VirtualAppManager.AppState.NotInstalled
        collector.emit(state)
    }
}
