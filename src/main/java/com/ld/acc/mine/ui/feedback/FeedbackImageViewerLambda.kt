/*
 * Adapts the view model and UI state holder into a composable that shows ImageViewer full size
 * inside a given AnimatedVisibilityScope. The viewer is driven by imageViewerState, and its close
 * and page-change events go back to the view model as method references.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.ld.acc.base.ui.ImageViewer

/**
 * 图片查看器 Lambda 封装类
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class FeedbackImageViewerLambda(
    private val viewModel: FeedbackDetailViewModel,
    private val sharedTransitionScope: SharedTransitionScope,
    private val uiStateDelegate: State<FeedbackDetailUiState>
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading value here subscribes the composable to the state, so the viewer recomposes
        // whenever the holder emits a new FeedbackDetailUiState.
        val uiState = uiStateDelegate.value
        
        ImageViewer(
            imageViewerState = uiState.imageViewerState,
            onCloseClick = viewModel::closeImageViewer,
            onPageChange = viewModel::changeImageIndex,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
