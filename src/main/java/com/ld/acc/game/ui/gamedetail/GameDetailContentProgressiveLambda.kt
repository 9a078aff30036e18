/*
 * Puts the game header into a lazy list item through ProgressiveBlock. The block receives the
 * shared ProgressiveRenderState and the Header key, and uses them to choose between the skeleton
 * placeholder and the real header. Both branches take the same statusBarHeight.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.ui.component.progressive.ProgressiveBlock
import com.ld.acc.ui.component.progressive.ProgressiveRenderState
import com.ld.video.model.MediaItem

@Composable
internal fun LazyItemScope.GameDetailContentProgressiveLambda(
    progressiveState: ProgressiveRenderState,
    statusBarHeight: Dp,
    gameDetail: GameDetail?,
    onImageClick: (List<String>, Int) -> Unit,
    onDownloadGuideClick: () -> Unit,
    onVideoFullScreen: (MediaItem, String) -> Unit,
    onMobileDataPlayRequest: (() -> Unit) -> Unit,
) {
    // If the block shows the content before the detail arrives, GameDetailContentHeaderLambda
    // returns early on a null gameDetail. The slot is then empty rather than showing the skeleton,
    // because the placeholder is used only while the block itself selects it.
    ProgressiveBlock(
        state = progressiveState,
        key = GameDetailBlockKeys.Header,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { GameDetailContentHeaderSkeleton(statusBarHeight) },
        content = {
            GameDetailContentHeaderLambda(
                gameDetail = gameDetail,
                onImageClick = onImageClick,
                onDownloadGuideClick = onDownloadGuideClick,
                onVideoFullScreen = onVideoFullScreen,
                onMobileDataPlayRequest = onMobileDataPlayRequest,
                statusBarHeight = statusBarHeight,
            )
        },
    )
}
