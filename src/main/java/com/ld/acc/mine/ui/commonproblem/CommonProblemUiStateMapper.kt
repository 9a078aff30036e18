/*
 * Turns a fetched article list into a LoadingState, so an empty result shows an empty-state screen
 * with its own message, title and icon.
 */
package com.ld.acc.mine.ui.commonproblem

import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.ui.component.LoadingState

object CommonProblemUiStateMapper {
    fun resolveLoadingState(
        commonProblems: List<ArticleDetailVo>,
        emptyMessage: String,
        emptyTitle: String? = null,
        emptyIconRes: Int? = null,
    ): LoadingState {
        // Only emptiness is checked; a list of any size above zero, for example three articles,
        // yields Success.
        return if (commonProblems.isEmpty()) {
            LoadingState.Empty(
                message = emptyMessage,
                title = emptyTitle,
                iconRes = emptyIconRes,
            )
        } else {
            LoadingState.Success
        }
    }
}
