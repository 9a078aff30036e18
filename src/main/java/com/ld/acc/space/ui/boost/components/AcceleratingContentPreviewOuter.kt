/*
 * Renders AcceleratingContent with fixed sample data inside a shared transition, for preview use.
 * The three constructor values are passed straight through, along with a default
 * AcceleratorUiState and two empty callbacks, so nothing responds to interaction.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import com.ld.acc.core.sdk.accelerator.model.AcceleratorProgress
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.space.ui.boost.BoostUiState

private class AcceleratingContentPreviewOuter(
    private val sampleUiState: BoostUiState,
    private val gameInfo: GameAcceleratorInfo,
    private val sampleProgress: AcceleratorProgress,
) {

    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun SharedTransitionScope.BoostSharedElementTransitionDemo() {
        // The target state is always true, so AnimatedContent composes a single content. Its role
        // is to supply the AnimatedVisibilityScope that AcceleratingContent takes alongside the
        // SharedTransitionScope, and every shared bound animates over a 1000 ms tween.
        AnimatedContent(true, label = "") { isContentVisible ->
            AcceleratingContent(
                this@BoostSharedElementTransitionDemo,
                this@AnimatedContent,
                { _, _ ->
                    tween<Rect>(durationMillis = 1000)
                },
                sampleUiState,
                AcceleratorUiState(),
                gameInfo,
                sampleProgress,
                {},
                {},
            )
        }
    }
}
