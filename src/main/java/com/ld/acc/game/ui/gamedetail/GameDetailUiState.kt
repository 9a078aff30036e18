package com.ld.acc.game.ui.gamedetail

import com.ld.acc.base.ui.ImageViewerState
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.ui.component.LoadingState

/**
 * UI 状态
 */
data class GameDetailUiState(
    val gameDetail: GameDetail? = null,
    val shownGameAssistants: List<GameAssistant> = emptyList(),
    val recommendedGames: List<Game> = emptyList(),
    val strategies: List<ArticleDetailVo> = emptyList(),
    val tutorials: List<ArticleDetailVo> = emptyList(),
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val isRecommendationsLoading: Boolean = false,
    val isStrategyTutorialLoading: Boolean = false,
    val isAttentionLoading: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val imageViewerState: ImageViewerState = ImageViewerState(),
    val renderGeneration: Int = 0,
    val descriptionExpandableState: ExpandableTextState = ExpandableTextState(),
    val blogExpandableState: ExpandableTextState = ExpandableTextState()
)
