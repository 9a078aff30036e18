/*
 * Draws one lazy-list entry: it casts the entry at the given index to Game and shows it as a
 * HorizontalGameItem whose click runs a Category1Plus5ItemClick.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ld.acc.core.data.module.Category1Plus5Module
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.JumpableItem

internal class Category1Plus5ItemContent(
    private val items: List<*>,
    private val onItemClicked: (JumpableItem, Long) -> Unit,
    private val module: Category1Plus5Module,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val game = items[index] as Game
        // Keyed on all three inputs, so recompositions reuse the same click object until one of
        // them changes.
        val onClick = remember(onItemClicked, game, module) {
            Category1Plus5ItemClick(onItemClicked, game, module)
        }

        HorizontalGameItem(
            game = game,
            onClick = onClick,
        )
    }
}
