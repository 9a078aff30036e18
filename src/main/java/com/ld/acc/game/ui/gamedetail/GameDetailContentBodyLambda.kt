/*
 * Chooses what fills the bottom action area. Once a game detail exists, it shows the real action
 * buttons. While the detail is still null and loading, it shows a skeleton. In any other state,
 * such as a failed load with no detail, it draws nothing.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.runtime.Composable
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.game.ui.gamedetail.components.BottomActionButtons
import com.ld.acc.game.ui.gamedetail.components.BottomActionButtonsSkeleton
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.skeleton.SkeletonHost
import com.ld.acc.ui.component.skeleton.SkeletonStyle

@Composable
internal fun GameDetailContentBodyLambda(
    gameDetail: GameDetail?,
    gameServiceViewModel: GameServiceSelectionViewModel,
    onAccelerateClickCached: (GameServer, String?) -> Unit,
    recommModuleId: String,
    recommModuleName: String,
    preAccelerateCheck: () -> Boolean,
    uiState: GameDetailUiState,
    skeletonStyle: SkeletonStyle,
) {
    // A present detail takes priority over the loading state, so a reload that already has data
    // keeps the buttons instead of flashing the skeleton.
    if (gameDetail != null) {
        BottomActionButtons(
            gameDetail = gameDetail,
            gameServiceViewModel = gameServiceViewModel,
            onAccelerateClick = onAccelerateClickCached,
            recommModuleId = recommModuleId,
            recommModuleName = recommModuleName,
            preAccelerateCheck = preAccelerateCheck,
        )
    } else if (uiState.loadingState is LoadingState.Loading) {
        // Reached only when the detail is null and the state is Loading.
        SkeletonHost(
            style = skeletonStyle,
        ) { BottomActionButtonsSkeleton() }
    }
}
