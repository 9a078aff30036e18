package com.ld.video.component

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ld.video.state.VideoPlayerManager

// Clean up resources when the composable is removed from the composition
class PlayerDisposeEffect(
    private val playerManager: VideoPlayerManager,
    private val playerId: String,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves the composition: releases the player registered under playerId
     * and stops the observer receiving lifecycle events.
     */
    override fun dispose() {
        // Clean up player resources
        playerManager.releasePlayer(playerId)

        // Remove lifecycle observer
        lifecycleOwner.lifecycle.removeObserver(observer)
    }

}
