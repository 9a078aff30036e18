/*
 * Renders the list footer row as a lazy list item, passing the more-games click straight to the
 * view model.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 列表底部「更多游戏」footer item
 */
internal class VASpaceFooterItem(
    private val viewModel: VASpaceViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The click handler is bound to this viewModel's onMoreGamesClick, and the footer gets
        // 16dp of padding on each side.
        GameListFooter(
            onMoreGamesClick = viewModel::onMoreGamesClick,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}
