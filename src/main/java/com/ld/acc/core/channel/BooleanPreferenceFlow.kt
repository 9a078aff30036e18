/*
 * Exposes one boolean key of a Preferences flow as a Flow<Boolean>; each collect subscribes to the
 * source again through a fresh BooleanPreferenceCollector.
 */
package com.ld.acc.core.channel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Boolean?,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanPreferenceCollector(collector, key, defaultValue))
    }
}
