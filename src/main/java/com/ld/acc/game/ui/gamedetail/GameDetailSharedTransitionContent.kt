/*
 * Wraps the game detail content in a full-size shared transition layout so that content built
 * inside can use shared-element animations. The view models, the recommendation module id and
 * name, and the UI state are passed straight through.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.ld.acc.base.ui.GameServiceSelectionViewModel

/**
 * 共享元素动画容器内容
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun BoxScope.GameDetailSharedTransitionContent(
    modifier: Modifier,
    viewModel: GameDetailViewModel,
    gameServiceViewModel: GameServiceSelectionViewModel,
    recommModuleId:String,
    recommModuleName:String,
    uiState: State<GameDetailUiState>
) {
    SharedTransitionLayout(modifier = modifier.fillMaxSize()) {
        // SharedTransitionLambda returns a function, which is invoked at once with this layout's
        // scope as its receiver.
        SharedTransitionLambda(
            viewModel,
            gameServiceViewModel,
            recommModuleId,
            recommModuleName,
            uiState
            )(this)
    }
}
