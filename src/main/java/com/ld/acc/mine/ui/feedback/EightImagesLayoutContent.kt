/*
 * Renders FeedbackImageList with eight generated image URLs inside an AnimatedVisibility that is
 * always visible. It passes both the receiver SharedTransitionScope and the
 * AnimatedVisibilityScope, so the list gets both scopes for shared-element animation.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * This only runs as SharedTransitionLayout content, which supplies the receiver.
 * EightImagesLayout does this.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal val EightImagesLayoutContent: @Composable SharedTransitionScope.() -> Unit = SharedTransitionLayout@{
    // visible stays true, so the content shows from the first composition; the block exists to
    // supply the AnimatedVisibilityScope.
    AnimatedVisibility(visible = true) {
        // 8张图片
        val eightImages = (0..7).map { "https://picsum.photos/200/200?random=$it" }

        // The lambda label lets the outer SharedTransitionScope be passed while this refers to the
        // AnimatedVisibilityScope, and image clicks do nothing.
        FeedbackImageList(
            imageUrls = eightImages,
            onImageClick = { _, _ -> },
            scope = this@SharedTransitionLayout,
            animationScope = this,
            modifier = Modifier.padding(16.dp)
        )
    }
}
