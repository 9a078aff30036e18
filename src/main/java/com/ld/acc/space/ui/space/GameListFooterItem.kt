/*
 * Renders the list footer as one LazyList item, passing the stored onMoreGamesClick to
 * GameListFooter.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * SpaceScreen 列表底部 footer 的 LazyList item
 */
@Suppress("unused")
internal class GameListFooterItem(
    private val onMoreGamesClick: () -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // The footer is inset by 16dp on the left and right.
        GameListFooter(
            onMoreGamesClick = onMoreGamesClick,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
}
