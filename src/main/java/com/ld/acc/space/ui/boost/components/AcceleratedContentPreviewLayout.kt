/*
 * Renders a single static frame of the accelerated boost screen with fixed sample data, by
 * wrapping AcceleratedContent in the AnimatedContent and shared-transition scopes it needs.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.model.PingTestState
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.space.ui.boost.BoostUiState

@OptIn(ExperimentalSharedTransitionApi::class)
class AcceleratedContentPreviewLayout(
    private val sampleUiState: BoostUiState,
    private val gameInfo: GameAcceleratorInfo
) {

    @Composable
    operator fun invoke(
        sharedTransitionScope: SharedTransitionScope
    ) = with(sharedTransitionScope) {
       // targetState is always true, so the content is composed once and never switches state;
       // this AnimatedContent exists only to supply the AnimatedVisibilityScope passed as `this`.
       // The ignored-argument lambda gives every bounds transform a fixed 1000 ms tween, and the
       // timing, ping and callback arguments are fresh defaults or no-ops.
       AnimatedContent(
            targetState = true,
            label = ""
        ) { _ ->
            AcceleratedContent(
                sharedTransitionScope,
                this,
                { _, _ ->
                    tween(durationMillis = 1000)
                },
                sampleUiState,
                gameInfo,
                TimingState(),
                PingTestState(),
                "WiFi",
                {},
                {},
                {}
            )

        }
    }
}
