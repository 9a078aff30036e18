package com.ld.acc.game.ui.tutoriallist

import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.ui.component.LoadingState

/**
 * 更多攻略/加速列表界面UI状态
 *
 * @param tutorials 攻略列表
 * @param loadingState 加载状态
 * @param isRefreshing 是否正在刷新
 * @param error 错误信息
 */
data class TutorialListUiState(
    val tutorials: List<ArticleDetailVo> = emptyList(),
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val error: String? = null
)
