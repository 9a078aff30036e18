/*
 * Immutable snapshot of the article detail screen, whose defaults describe the state before the
 * first load.
 */
package com.ld.acc.game.ui.articledetail

import com.ld.acc.base.ui.ImageViewerState
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.ui.component.LoadingState

data class ArticleDetailUiState(
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val article: ArticleDetailVo? = null,
    val error: String? = null,
    val imageViewerState: ImageViewerState = ImageViewerState()
) {
    /**
     * Empty string until an article is present.
     */
    val title: String get() = article?.title ?: ""
}
