/*
 * Draws one entry of a lazy game list as a rounded card. The caller passes an index into items.
 * Content reads that entry and builds its widget state from the game and the shared
 * GameServiceSelectionViewModel. It then hands that state to GameItem together with the entry's
 * shown assistants.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ld.acc.base.ui.GameItem
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.base.ui.rememberGameWidgetState
import com.ld.acc.ui.utils.LazyListItemAnimation

/**
 * 游戏列表项内容
 */
internal class SpaceItemContent(
    private val items: List<SpaceGameItemUiState>,
    private val gameServiceViewModel: GameServiceSelectionViewModel
) {
    
    /**
     * Content is an extension on LazyItemScope because animateItem is only available inside a lazy
     * list item's scope.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // This throws IndexOutOfBoundsException when index is outside items, so the list's item
        // count has to come from this same items list.
        val gameItem = items[index]
        
        val gameItemWidgetState: GameWidgetState = rememberGameWidgetState(
            gameItem.game,
            gameServiceViewModel,
            "GameList",
            true
        )
        val shownGameAssistants = gameItem.shownGameAssistants
        
        // Horizontal padding is applied before background, so the surface-colored card with 16dp
        // corners sits 16dp in from each side of the item.
        GameItem(
            gameWidgetState = gameItemWidgetState,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
                .padding(0.dp)
                .animateItem(
                    fadeInSpec = LazyListItemAnimation.fadeInSpec(),
                    fadeOutSpec = LazyListItemAnimation.fadeOutSpec(),
                    placementSpec = LazyListItemAnimation.placementSpecSmooth(),
                ),
            contentPadding = PaddingValues(10.dp),
            showAssistants = true,
            assistants = shownGameAssistants,
        )
    }
}
