package com.ld.acc.mine.ui.feedback

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable

/**
 * EightImagesLayoutContent becomes the layout content and gets its SharedTransitionScope.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal val EightImagesLayout: @Composable () -> Unit = {
    SharedTransitionLayout(content = EightImagesLayoutContent)
}
