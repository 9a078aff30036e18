/*
 * Shows FeedbackImageList with no image URLs inside its own SharedTransitionLayout and an
 * always-visible AnimatedVisibility, covering the empty-list case.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable

@OptIn(ExperimentalSharedTransitionApi::class)
internal val EmptyImageListLayout: @Composable () -> Unit = {
    SharedTransitionLayout {
        AnimatedVisibility(visible = true) {
            // No modifier is passed here, so FeedbackImageList uses its default, and image clicks
            // do nothing.
            FeedbackImageList(
                imageUrls = emptyList(),
                onImageClick = { _, _ -> },
                scope = this@SharedTransitionLayout,
                animationScope = this
            )
        }
    }
}
