/*
 * Returned from a DisposableEffect; when the effect leaves composition, it discards the timed
 * startup transaction under the given key and tags it with reason screen_disposed.
 */
package com.ld.acc.space.ui.boost

import androidx.compose.runtime.DisposableEffectResult
import com.ld.monitor.tracker.TransactionHelper

class BoostStartupTransactionDisposable(
    private val boostStartupTransactionKey: String,
) : DisposableEffectResult {
    override fun dispose() {
        TransactionHelper.discardTimedTransaction(
            boostStartupTransactionKey,
            mapOf("reason" to "screen_disposed")
        )
    }
}
