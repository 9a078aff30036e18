/*
 * Immutable state of the common-problem screen: load status, pull-to-refresh flag, fetched
 * articles and a one-time error message.
 */
package com.ld.acc.mine.ui.commonproblem

import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.ui.component.LoadingState

data class CommonProblemUiState(
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val commonProblems: List<ArticleDetailVo> = emptyList(),
    val error: String? = null,
)
