/*
 * Renders the game detail screen body from a UI state snapshot and callbacks supplied by the
 * caller. When loading has failed and no detail is available, it shows a full-screen error whose
 * retry calls onRefresh. Otherwise it hands everything to a progressive render host, which builds
 * the skeleton-aware content for each progressive state. The class keeps no state of its own: it
 * is built from constructor values and then invoked like a composable function with the scaffold
 * padding.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.ui.component.LoadingContent
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.progressive.ProgressiveBlockSpec
import com.ld.acc.ui.component.progressive.ProgressiveRenderHost
import com.ld.acc.ui.component.skeleton.SkeletonStyle
import com.ld.video.model.MediaItem
import kotlinx.collections.immutable.PersistentList

/**
 * Every constructor value is passed through untouched, and the handlers are forwarded to the
 * rendered sections rather than called here.
 */
internal class GameDetailContentBody(
    private val uiState: GameDetailUiState,
    private val gameDetail: GameDetail?,
    private val onRefresh: () -> Unit,
    private val progressiveSpecs: PersistentList<ProgressiveBlockSpec>,
    private val skeletonStyle: SkeletonStyle,
    private val listState: LazyListState,
    private val statusBarHeight: Dp,
    private val onImageClick: (List<String>, Int) -> Unit,
    private val onDownloadGuideClick: () -> Unit,
    private val onVideoFullScreen: (MediaItem, String) -> Unit,
    private val onMobileDataPlayRequest: (() -> Unit) -> Unit,
    private val onAssistantClick: (GameAssistant) -> Unit,
    private val onStrategyClick: (ArticleDetailVo) -> Unit,
    private val onViewMoreStrategies: () -> Unit,
    private val onTutorialClick: (ArticleDetailVo) -> Unit,
    private val onViewMoreTutorials: () -> Unit,
    private val onDescriptionStateChange: (Boolean, Boolean) -> Unit,
    private val onRecommendedGameClick: (Game) -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Both conditions are required, so an error that arrives while a detail is already loaded
        // still shows that detail instead of the error screen.
        if (uiState.loadingState is LoadingState.Error && gameDetail == null) {
            // The empty trailing content lambda means nothing is drawn under the error state.
            LoadingContent(
                state = uiState.loadingState,
                modifier = Modifier.fillMaxSize(),
                onRetry = onRefresh
            ) {}
        } else {
            // On each emission, GameDetailSkeletonContent is rebuilt from the same values and then
            // invoked with the host's current progressive state.
            ProgressiveRenderHost(
                specs = progressiveSpecs,
                resetKey = uiState.renderGeneration,
            ) { progressiveState ->
                GameDetailSkeletonContent(
                    skeletonStyle = skeletonStyle,
                    listState = listState,
                    statusBarHeight = statusBarHeight,
                    gameDetail = gameDetail,
                    onImageClick = onImageClick,
                    onDownloadGuideClick = onDownloadGuideClick,
                    onVideoFullScreen = onVideoFullScreen,
                    onMobileDataPlayRequest = onMobileDataPlayRequest,
                    uiState = uiState,
                    onAssistantClick = onAssistantClick,
                    onStrategyClick = onStrategyClick,
                    onViewMoreStrategies = onViewMoreStrategies,
                    onTutorialClick = onTutorialClick,
                    onViewMoreTutorials = onViewMoreTutorials,
                    onDescriptionStateChange = onDescriptionStateChange,
                    onRecommendedGameClick = onRecommendedGameClick,
                )(progressiveState)
            }
        }
    }
}
