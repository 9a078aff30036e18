/*
 * Lays out the game detail screen as two stacked layers in one Box: the content, which is always
 * shown, and the image viewer, which fades in and out. Both layers read the same uiState, so
 * flipping imageViewerState.isVisible shows or hides the viewer over the content.
 */
package com.ld.acc.game.ui.gamedetail


import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ld.acc.base.ui.GameServiceSelectionViewModel

/**
 * 共享元素过渡Lambda
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class SharedTransitionLambda(
    private val viewModel: GameDetailViewModel,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val recommModuleId: String,
    private val recommModuleName: String,
    private val uiState: State<GameDetailUiState>
) {
    @Composable
    operator fun invoke(scope: SharedTransitionScope) {
        // Box draws its children in order, so the viewer declared second lies above the content.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            val contentLambda = AnimatedContentLambda(viewModel, gameServiceViewModel,recommModuleId,recommModuleName, uiState)
            
            // 内容区域，无进出动画
            AnimatedVisibility(
                visible = true,
                enter = EnterTransition.None,
                exit = ExitTransition.None
            ) {
                // visible is fixed to true and there are no transitions, so this wrapper supplies
                // the AnimatedVisibilityScope that invoke needs without ever animating the
                // content.
                contentLambda(this)
            }
            
            // The SharedTransitionScope received by invoke is handed to the viewer.
            val imageViewerLambda = ImageViewerLambda(viewModel, scope, uiState)
            
            // 图片查看器动画
            AnimatedVisibility(
                visible = uiState.value.imageViewerState.isVisible,
                enter = fadeIn(animationSpec = tween(300)),
                exit = fadeOut(animationSpec = tween(300))
            ) {
                // Each fade lasts 300 ms, and the viewer stays composed until the fade-out ends.
                imageViewerLambda(this)
            }
        }
    }
}
