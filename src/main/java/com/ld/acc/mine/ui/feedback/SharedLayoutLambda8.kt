package com.ld.acc.mine.ui.feedback

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable

/**
 * ThreeImagesLambda7 becomes the layout content and gets its SharedTransitionScope.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal val SharedLayoutLambda8: @Composable () -> Unit = {
    SharedTransitionLayout(content = ThreeImagesLambda7)
}
