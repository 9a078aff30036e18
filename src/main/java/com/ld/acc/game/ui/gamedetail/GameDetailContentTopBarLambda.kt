/*
 * Builds the detail top bar from a possibly null detail, so it can draw before data arrives, with
 * an empty name and no icon.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.GameDetail

@Composable
internal fun GameDetailContentTopBarLambda(
    gameDetail: GameDetail?,
    statusBarHeight: Dp,
    onNavigateBack: () -> Unit,
    onDownloadDetail: (Boolean) -> Unit,
    topBarAlpha: State<Float>,
) {
    // Reading topBarAlpha.value here makes this scope recompose whenever the alpha changes. The
    // bar's height is 55dp plus the status bar, so a 24dp status bar gives 79dp.
    GameDetailTopBar(
        onNavigateBack = onNavigateBack,
        onDownloadDetail = onDownloadDetail,
        gameName = gameDetail?.gameName ?: "",
        topBarAlpha = topBarAlpha.value,
        modifier = Modifier.height(55.dp + statusBarHeight),
        iconUrl = gameDetail?.icon,
        statusBarHeight = statusBarHeight,
    )
}
