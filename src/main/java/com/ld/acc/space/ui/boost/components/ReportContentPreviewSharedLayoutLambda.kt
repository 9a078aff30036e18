/*
 * Takes a SharedTransitionScope from the caller and lets AnimatedContent supply the
 * AnimatedContentScope that ReportContentPreviewAnimatedLambda also needs.
 */
@file:OptIn(androidx.compose.animation.ExperimentalSharedTransitionApi::class)

package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable

import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.space.ui.boost.BoostUiState

internal class ReportContentPreviewSharedLayoutLambda(
    private val sampleUiState: BoostUiState,
    private val gameInfo: GameAcceleratorInfo
) {
    @Composable
    operator fun invoke(sharedTransitionScope: SharedTransitionScope) {
        // targetState is fixed at true, so no content change occurs; the lambda is rebuilt on each
        // content composition and invoked with this scope.
        AnimatedContent(
            targetState = true,
            label = "",
            content = { targetState ->
                ReportContentPreviewAnimatedLambda(sharedTransitionScope, sampleUiState, gameInfo)(this, targetState)
            }
        )
    }
}
