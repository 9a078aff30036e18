/*
 * Renders AcceleratingProgressSection in a fixed OPTIMIZING stage with sample game info, for
 * preview use. It sits inside an AnimatedContent whose target stays true, so only the initial
 * content is composed.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo

private class AcceleratingProgressSectionPreviewOuter(
    private val gameInfo: GameAcceleratorInfo,
) {

    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun SharedTransitionScope.BoostSharedConsoleCartridgeTransitionDemo() {
        // Both receivers are passed as the shared transition and visibility scopes. Bounds animate
        // over a 1000 ms tween, the callback does nothing, and 32 dp of padding surrounds the
        // section.
        AnimatedContent(true, label = "") { isContentVisible ->
            AcceleratingProgressSection(
                this@BoostSharedConsoleCartridgeTransitionDemo,
                this@AnimatedContent,
                BoundsTransform { _, _ ->
                    tween(durationMillis = 1000)
                },
                60,
                gameInfo,
                AccelerationStage.OPTIMIZING,
                true,
                {},
                Modifier.padding(32.dp),
            )
        }
    }
}
