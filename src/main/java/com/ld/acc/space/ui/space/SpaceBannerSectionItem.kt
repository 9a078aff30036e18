/*
 * Turns the banner section into one LazyList item. The constructor holds the banner list, the
 * game-service view model and three callbacks (click, dismiss by id, background change). invoke
 * forwards every one of them unchanged to BannerSection, adding only a layout modifier.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.BannerItem
import com.ld.acc.core.data.module.Game

/**
 * SpaceScreen 横幅区域的单个 LazyList item
 *
 * 主体: BannerSection(...)，底部留 4dp 间距
 */
@Suppress("unused")
internal class SpaceBannerSectionItem(
    private val bannerPromotedGames: List<BannerItem>,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val onBannerItemClick: (Game, BannerItem) -> Unit,
    private val onDismissBannerPromoted: (Long) -> Unit,
    private val onBackgroundChange: (String?, String?, Float, Dp?) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Fills the row width and leaves a 4dp gap below the section.
        BannerSection(
            bannerPromotedGames = bannerPromotedGames,
            gameServiceViewModel = gameServiceViewModel,
            onBannerItemClick = onBannerItemClick,
            onDismissBannerPromoted = onDismissBannerPromoted,
            onBackgroundChange = onBackgroundChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp)
        )
    }
}
