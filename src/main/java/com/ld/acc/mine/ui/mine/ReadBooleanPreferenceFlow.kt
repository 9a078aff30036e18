/*
 * Wraps a Preferences flow so that, for each snapshot, collectors receive the boolean under key
 * through ReadBooleanPreferenceCollector.
 */
package com.ld.acc.mine.ui.mine

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadBooleanPreferenceFlow<T>(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: T
): Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Each collect call collects upstream again.
        upstream.collect(ReadBooleanPreferenceCollector(collector, key, defaultValue))
    }
}
