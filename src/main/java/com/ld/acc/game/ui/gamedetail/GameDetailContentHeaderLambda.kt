/*
 * Draws the full-width game header once a detail is available and emits nothing while it is null.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.ld.acc.core.data.module.GameDetail
import com.ld.video.model.MediaItem

@Composable
internal fun GameDetailContentHeaderLambda(
    gameDetail: GameDetail?,
    onImageClick: (List<String>, Int) -> Unit,
    onDownloadGuideClick: () -> Unit,
    onVideoFullScreen: (MediaItem, String) -> Unit,
    onMobileDataPlayRequest: (() -> Unit) -> Unit,
    statusBarHeight: Dp,
) {
    if (gameDetail == null) return
    // onDownloadGuideClick is passed for both the download-guide and the edit-guide action, so
    // tapping either one runs the same handler. Every other callback passes straight through
    // unchanged.
    GameHeaderSection(
        gameDetail = gameDetail,
        onImageClick = onImageClick,
        onDownloadGuideClick = onDownloadGuideClick,
        onEditGuideClick = onDownloadGuideClick,
        onVideoFullScreen = onVideoFullScreen,
        onMobileDataPlayRequest = onMobileDataPlayRequest,
        modifier = Modifier.fillMaxWidth(),
        statusBarHeight = statusBarHeight,
    )
}
