/*
 * Renders one entry of a lazy image list by index, handing the image URL, its index, the click
 * handler and both shared-transition scopes to FeedbackImageItem.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 图片列表项 Lambda 封装类
 */
@OptIn(ExperimentalSharedTransitionApi::class)
private class FeedbackImageListItemLambda(
    private val images: List<String>,
    private val onImageClick: (Int) -> Unit,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // index must lie in 0 until images.size, otherwise images[index] throws
        // IndexOutOfBoundsException.
        FeedbackImageItem(
            imageUrl = images[index],
            index = index,
            onClick = onImageClick,
            scope = sharedTransitionScope,
            animationScope = animatedVisibilityScope
        )
    }
}
