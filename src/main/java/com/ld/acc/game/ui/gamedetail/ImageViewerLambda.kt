/*
 * Shows the full-size image viewer driven by imageViewerState from the shared UI state. Closing
 * and paging go to the view model, which updates that state in turn.
 */
package com.ld.acc.game.ui.gamedetail


import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.ld.acc.base.ui.ImageViewer

/**
 * 图片查看器Lambda
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class ImageViewerLambda(
    private val viewModel: GameDetailViewModel,
    private val sharedTransitionScope: SharedTransitionScope,
    private val uiState: State<GameDetailUiState>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val state = uiState.value
        // Both the enclosing AnimatedVisibilityScope and the SharedTransitionScope given at
        // construction are passed on, so ImageViewer animates within the same scopes as its
        // caller.
        ImageViewer(
            imageViewerState = state.imageViewerState,
            onCloseClick = viewModel::closeImageViewer,
            onPageChange = viewModel::changeImageIndex,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = scope,
            modifier = Modifier.fillMaxSize()
        )
    }
}
