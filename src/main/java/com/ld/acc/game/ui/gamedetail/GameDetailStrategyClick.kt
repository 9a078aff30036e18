package com.ld.acc.game.ui.gamedetail

import com.ld.acc.core.data.module.ArticleDetailVo

/**
 * Wraps the view model's strategy article click handler, forwarding each article unchanged to it.
 */
private class GameDetailStrategyClick(
    private val viewModel: GameDetailViewModel
) : (ArticleDetailVo) -> Unit {
    override fun invoke(article: ArticleDetailVo) {
        viewModel.onStrategyClick(article)
    }
}
