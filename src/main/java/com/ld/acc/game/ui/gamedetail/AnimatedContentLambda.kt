/*
 * Renders the game detail content at full size inside one animated-visibility slot. invoke reads
 * the current GameDetailUiState from the held State and passes it to GameDetailContent, along with
 * the recommendation module id and name and the service selection view model. User actions flow
 * back out through the view model methods wired in as callbacks, so the class keeps no state
 * beyond its constructor references.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.ld.acc.base.ui.GameServiceSelectionViewModel

/**
 * 游戏详情内容区域动画Lambda
 */
internal class AnimatedContentLambda(
    private val viewModel: GameDetailViewModel,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val recommModuleId: String,
    private val recommModuleName: String,
    private val uiState: State<GameDetailUiState>
) {
    /**
     * Because this is an operator invoke, an instance is called like a composable lambda, for
     * example contentLambda(this) inside an AnimatedVisibility block.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reading uiState.value here subscribes this composable to the State, so each new
        // GameDetailUiState recomposes the content with a fresh snapshot.
        val state = uiState.value
        // Every callback goes to the view model. gameDetail is passed on its own as well as inside
        // the full state.
        GameDetailContent(
            gameDetail = state.gameDetail,
            gameServiceViewModel = gameServiceViewModel,
            uiState = state,
            recommModuleId = recommModuleId,
            recommModuleName = recommModuleName,
            onNavigateBack = { viewModel.navigator.navigateBack() },
            onDownloadDetail = viewModel::onDownloadDetail,
            onRefresh = viewModel::refreshGameDetail,
            onImageClick = viewModel::openImageViewer,
            onDownloadGuideClick = viewModel::onDownloadGuideClick,
            onVideoFullScreen = viewModel::onVideoFullScreen,
            onMobileDataPlayRequest = viewModel::onMobileDataPlayRequest,
            onAssistantClick = viewModel::onGameAssistantClick,
            onStrategyClick = viewModel::onStrategyClick,
            onViewMoreStrategies = viewModel::onViewMoreStrategies,
            onTutorialClick = viewModel::onTutorialClick,
            onViewMoreTutorials = viewModel::onViewMoreTutorials,
            onDescriptionStateChange = viewModel::updateDescriptionState,
            onRecommendedGameClick = viewModel::onRecommendedGameClick,
            onAccelerateClick = viewModel::onAccelerateClick,
            preAccelerateCheck = viewModel::checkGmsInstalled,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
