/*
 * Draws one category collection entry as a CategoryCollectionBannerItem that fills its available
 * space. It passes on the view model and the full-screen and playback callbacks given at
 * construction. A banner click passes the clicked item's gameInfo, converted with asJumpable, and
 * the module's id to onItemClicked.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.CategoryCollectionItem
import com.ld.acc.core.data.module.CategoryCollectionModule
import com.ld.acc.core.data.module.JumpableItem
import com.ld.acc.core.data.module.asJumpable
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerState

internal class CategoryCollectionItemContent(
    private val onItemClicked: (JumpableItem, Long) -> Unit,
    private val module: CategoryCollectionModule,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val onVideoFullScreen: (MediaItem, String) -> Unit,
    private val onPlaybackStateChange: (MediaItem, Boolean, VideoPlayerState) -> Unit,
) : @Composable (CategoryCollectionItem) -> Unit {
    @Composable
    override fun invoke(item: CategoryCollectionItem) {
        val imageMod = Modifier.fillMaxSize()
        // Keyed only on onItemClicked and module, because the handler takes the clicked item as
        // its argument instead of capturing it, so a new item does not need a new handler.
        val onCategoryItemClickState = remember(onItemClicked, module) {
            handleCategoryItemClick(onItemClicked, module)
        }

        CategoryCollectionBannerItem(
            item = item,
            onClick = onCategoryItemClickState,
            gameServiceViewModel = gameServiceViewModel,
            onVideoFullScreen = onVideoFullScreen,
            modifier = imageMod,
            onPlaybackStateChange = onPlaybackStateChange,
        )
    }

    companion object {
        /**
         * Builds a click handler that captures the callback and module, so one handler serves
         * every item shown for that module.
         */
        private fun handleCategoryItemClick(
            onItemClicked: (JumpableItem, Long) -> Unit,
            module: CategoryCollectionModule,
        ): (CategoryCollectionItem) -> Unit {
            return { it ->
                onItemClicked(it.gameInfo.asJumpable(), module.moduleId)
            }
        }
    }
}
