/*
 * Keeps two Composable lambdas as fields of a singleton object, so each call site reuses one
 * lambda instance. One is a fixed 16 dp vertical gap for lazy list items. The other renders
 * GameMoreContent with no games.
 */
package com.ld.acc.game.ui.gamemore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.Game

/**
 * 游戏更多界面使用的Composable lambda
 */
object GameMoreScreenComposables {
    /**
     * The LazyItemScope receiver means this can be called only inside a lazy list item block.
     */
    val itemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * Feeds GameMoreContent zero games. hiltViewModel must run inside a Hilt-aware
     * ViewModelStoreOwner to resolve GameServiceSelectionViewModel.
     */
    val emptyContentPreview: @Composable () -> Unit = {
        val games = emptyList<Game>()
        val hiltViewModel = hiltViewModel<GameServiceSelectionViewModel>()
        GameMoreContent(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            gameServiceViewModel = hiltViewModel,
            games = games
        )
    }
}
