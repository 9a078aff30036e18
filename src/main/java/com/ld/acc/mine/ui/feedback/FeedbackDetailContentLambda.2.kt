/*
 * Adapts the feedback detail view model and its UI state holder into a composable that takes an
 * AnimatedVisibilityScope, wiring back navigation, image opening and retry into
 * FeedbackDetailContent at full size. NavigateBackLambda0 is a function object that forwards the
 * back action to the view model's navigator.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * 反馈详情内容 Lambda 封装类
 */
internal class FeedbackDetailContentLambda(
    private val viewModel: FeedbackDetailViewModel,
    private val sharedTransitionScope: SharedTransitionScope,
    private val uiStateDelegate: State<FeedbackDetailUiState>
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading value during composition subscribes this call to the state, so it recomposes
        // whenever a new FeedbackDetailUiState is set.
        val uiState = uiStateDelegate.value
        
        // Because they are keyed on viewModel, these callbacks keep their identity across
        // recompositions and are rebuilt only for a different view model.
        val navigateBack: () -> Unit = remember(viewModel) {
            NavigateBackLambda0(viewModel)
        }
        val onImageClick = remember(viewModel) {
            viewModel::showImageViewer
        }
        val onRetry = remember(viewModel) {
            viewModel::retry
        }
        
        FeedbackDetailContent(
            uiState.feedbackDetail,
            navigateBack,
            onImageClick,
            onRetry,
            uiState,
            sharedTransitionScope,
            animatedVisibilityScope,
            Modifier.fillMaxSize()
        )
    }
}

/**
 * Lambda 0: navigateBack
 */
internal class NavigateBackLambda0(
    private val viewModel: FeedbackDetailViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.navigator.navigateBack()
    }
}
