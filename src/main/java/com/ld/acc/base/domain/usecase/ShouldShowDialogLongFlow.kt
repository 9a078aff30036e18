/*
 * Flow that reads one long preference: each collect wraps the caller's collector in a
 * ShouldShowDialogLongCollector and subscribes upstream, so every snapshot arrives as a value or
 * fallback.
 */
package com.ld.acc.base.domain.usecase

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShouldShowDialogLongFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            ShouldShowDialogLongCollector<Any?>(collector, key, defaultValue)

        )
    }
}
