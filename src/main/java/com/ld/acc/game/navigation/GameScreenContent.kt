/*
 * Shows the game screen with no route arguments, taking an AnimatedContentScope receiver and back
 * stack entry that it does not use.
 */
package com.ld.acc.game.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ld.acc.game.ui.game.GameScreen

internal val gameScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GameScreen()
}
