/*
 * Runs bridge callbacks on the Android main thread. dispatch runs the block inline when the caller
 * is already on the main looper, and posts it otherwise. schedule posts it after a delay and
 * returns an action that cancels that post.
 */
package com.ld.hybridge

import android.os.Handler
import android.os.Looper

internal object AndroidBridgeScheduler : BridgeScheduler {
    private val handler = Handler(Looper.getMainLooper())

    override fun dispatch(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post { block() }
    }

    override fun schedule(delayMilliseconds: Long, block: () -> Unit): ScheduledBridgeAction {
        // A dedicated Runnable is needed so removeCallbacks can later cancel exactly this post.
        val runnable = Runnable { block() }
        handler.postDelayed(runnable, delayMilliseconds)
        return ScheduledBridgeAction { handler.removeCallbacks(runnable) }
    }
}
