/*
 * Pairs a lifecycle owner with its observer so a Compose disposable effect can detach the
 * observer.
 */
package com.ld.video.component

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Disposable effect result for lifecycle observer cleanup.
 */
private class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Without this removal, the observer keeps receiving lifecycle events.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
