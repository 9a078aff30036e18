/*
 * Renders one promoted-game row of the list by index. invoke looks up the item and gets a
 * GameWidgetState for its game via rememberGameWidgetState with the "GameList" tag. It then builds
 * a remembered dismiss callback and passes all of these to PromotedGameItem with side padding and
 * item animations.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.base.ui.rememberGameWidgetState
import com.ld.acc.core.data.module.SpacePromotedGameItem
import com.ld.acc.ui.utils.LazyListItemAnimation

/**
 * SpaceScreen 游戏列表区域的 LazyList itemsIndexed 内容 lambda
 *
 * 内部流程：
 *  1. item = items[index]
 *  2. state = rememberGameWidgetState(item.gameInfo, gameServiceViewModel, "GameList")
 *  3. onDismiss = { onDismissListPromoted(item.bannerId, item.isFloating) }
 *  4. PromotedGameItem(item, state, onDismiss, modifier)
 *
 * modifier：
 *  - padding(horizontal = 16.dp)
 *  - animateItem（淡入、淡出与平滑位移动画）
 */
@Suppress("unused")
class SpaceContentItem(
    private val items: List<SpacePromotedGameItem>,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val onDismissListPromoted: (Long, Boolean) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException for an index outside the list, e.g. index 5 on a
        // five-element list.
        val item = items[index]
        val state: GameWidgetState = rememberGameWidgetState(item.gameInfo, gameServiceViewModel, "GameList")
        // Keyed on the handler and the item. isFloating() is evaluated when the user dismisses,
        // not during composition.
        val onDismiss: () -> Unit = remember(onDismissListPromoted, item) {
            { onDismissListPromoted(item.bannerId, item.isFloating()) }
        }
        val animation = LazyListItemAnimation
        // animateItem is an extension on LazyItemScope, so the modifier chain must be built inside
        // this receiver.
        with(scope) {
            PromotedGameItem(
                item,
                state,
                onDismiss,
                Modifier
                    .padding(horizontal = 16.dp)
                    .animateItem(
                        fadeInSpec = animation.fadeInSpec(),
                        placementSpec = animation.placementSpecSmooth(),
                        fadeOutSpec = animation.fadeOutSpec()
                    )
            )
        }
    }
}
