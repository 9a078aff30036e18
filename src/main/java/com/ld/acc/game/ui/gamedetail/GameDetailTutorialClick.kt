package com.ld.acc.game.ui.gamedetail

import com.ld.acc.core.data.module.ArticleDetailVo

/**
 * Wraps the view model's tutorial article click handler, forwarding each article unchanged to it.
 */
private class GameDetailTutorialClick(
    private val viewModel: GameDetailViewModel
) : (ArticleDetailVo) -> Unit {
    override fun invoke(article: ArticleDetailVo) {
        viewModel.onTutorialClick(article)
    }
}
