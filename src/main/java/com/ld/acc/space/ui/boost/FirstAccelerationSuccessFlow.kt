package com.ld.acc.space.ui.boost

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps preferences to whether the first acceleration success dialog has already been shown.
 */
class FirstAccelerationSuccessFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * Each collect starts a fresh collection of the upstream preferences and emits one Boolean per
     * snapshot, repeats included.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FirstAccelerationSuccessCollector(collector))
    }
}
