/*
 * Renders ReportContent with fixed sample inputs, so it can be shown without live accelerator
 * data. The constructor captures the shared transition scope and sample data; each invoke pairs
 * them with the animated content scope the caller supplies.
 */
@file:OptIn(androidx.compose.animation.ExperimentalSharedTransitionApi::class)

package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

import com.ld.acc.core.navigation.AccelerationSubType
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.model.PingTestState
import com.ld.acc.space.ui.boost.BoostUiState

/**
 * ReportContent receives two scopes: the shared one is fixed at construction, and the animated one
 * arrives with each call.
 */
internal class ReportContentPreviewAnimatedLambda(
    private val sharedTransitionLayout: SharedTransitionScope,
    private val sampleUiState: BoostUiState,
    private val gameInfo: GameAcceleratorInfo
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, targetState: Boolean) {
        // Bounds changes run over a 1000 ms tween, accelerator and ping states are fresh defaults,
        // and the four trailing callbacks do nothing.
        ReportContent(
            sharedTransitionLayout,
            animatedContentScope,
            BoundsTransform { _, _ -> tween(durationMillis = 1000) },
            sampleUiState,
            AcceleratorUiState(),
            gameInfo,
            PingTestState(),
            {},
            { _: Int -> },
            {},
            { _: AccelerationSubType -> }
        )
    }
}
