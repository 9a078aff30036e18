/*
 * Renders the empty-state block as one LazyList item, passing the stored onMoreGamesClick to
 * SpaceEmptyState.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * SpaceScreen 空状态区域的 LazyList item
 *
 * SpaceEmptyState 签名: SpaceEmptyState(onMoreGamesClick: () -> Unit, modifier: Modifier)
 */
@Suppress("unused")
internal class SpaceEmptyStateItem(
    private val onMoreGamesClick: () -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Full width, with 16dp side padding and 32dp above and below.
        SpaceEmptyState(
            onMoreGamesClick = onMoreGamesClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 32.dp)
        )
    }
}
