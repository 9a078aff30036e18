/*
 * Renders one game row of a lazy list by picking the entry at an index and wiring its delete and
 * swipe callbacks to the view model. The shared swipedItemPackage state holds the package of the
 * single row whose actions are revealed, and every row compares itself against it. Item insert,
 * removal and move animations use LazyListItemAnimation specs.
 */
package com.ld.acc.space.ui.space

import android.content.Context
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.ui.utils.LazyListItemAnimation

/**
 * 游戏列表项 item（VirtualAppItem）
 */
internal class VASpaceGameItem(
    private val items: List<VASpaceGameItemUiState>,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val viewModel: VASpaceViewModel,
    private val context: Context,
    private val swipedItemPackage: State<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be inside items, or the lookup throws.
        val itemState = items[index]
        val packageName = itemState.game.packageId
        // Remembering on viewModel, context and item keeps the lambda stable across recompositions
        // until one of them changes.
        val deleteAction = remember(viewModel, context, itemState) {
            { viewModel.handleDeleteItem(context, itemState.game) }
        }
        // For example, a state of "a.b" starts row a.b revealed and every other row closed.
        val isSwiped = swipedItemPackage.value == packageName
        val onSwipeChanged = remember(viewModel, itemState, swipedItemPackage) {
            { isRevealed: Boolean ->
                if (isRevealed) {
                    viewModel.setSwipedItem(packageName)
                } else if (swipedItemPackage.value == packageName) {
                    // A close clears the shared state only if this row owns it, so a late close
                    // from another row cannot hide the row that was just opened.
                    viewModel.setSwipedItem(null)
                }
            }
        }
        val fadeIn: TweenSpec<Float> = LazyListItemAnimation.fadeInSpec()
        val fadeOut: TweenSpec<Float> = LazyListItemAnimation.fadeOutSpec()
        VirtualAppItem(
            item = itemState,
            gameServiceViewModel = gameServiceViewModel,
            viewModel = viewModel,
            onDelete = deleteAction,
            isSwipedInitially = isSwiped,
            onSwipeChanged = onSwipeChanged,
            // 为列表项的插入/删除加淡入淡出，并为位置变化加位移动画
            modifier = with(scope) {
                Modifier.animateItem(
                    fadeInSpec = fadeIn,
                    placementSpec = LazyListItemAnimation.placementSpecSmooth(),
                    fadeOutSpec = fadeOut,
                )
            },
        )
    }
}
