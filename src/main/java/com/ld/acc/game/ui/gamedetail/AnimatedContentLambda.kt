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
     * The scope comes from an AnimatedVisibility in SharedTransitionLambda that is always visible
     * and never animates.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reading uiState.value during composition makes this body recompose each time a new
        // GameDetailUiState is published.
        val state = uiState.value
        // Two separate back paths: onBackClick calls viewModel.navigator directly, while
        // onNavigateBack goes through viewModel.navigateBack. gameDetail is passed on its own as
        // well as inside the full state.
        GameDetailContent(
            gameDetail = state.gameDetail,
            gameServiceViewModel = gameServiceViewModel,
            uiState = state,
            onNavigateBack = viewModel::navigateBack,
            onSharedElementReady = viewModel::onSharedElementReady,
            onLoadDetail = viewModel::loadGameDetail,
            onRefresh = viewModel::onRefresh,
            onToggleLike = viewModel::toggleLike,
            onBackClick = { viewModel.navigator.navigateBack() },
            onUpdateSelectedTab = viewModel::updateSelectedTab,
            onUpdateCurrentComment = viewModel::updateCurrentComment,
            onPostComment = viewModel::postComment,
            onShowCommentDialog = viewModel::showCommentDialog,
            onHideCommentDialog = viewModel::hideCommentDialog,
            onDismissErrorDialog = viewModel::dismissErrorDialog,
            onShowImageViewer = viewModel::showImageViewer,
            onPlayClick = viewModel::onPlayButtonClick,
            modifier = Modifier.fillMaxSize(),
            recomModuleId = recommModuleId,
            recomModuleName = recommModuleName,
            onGameClick = viewModel::navigateToGameDetail,
            onReplyClick = viewModel::onReplyClick
        )
    }
}
