/*
 * Decodes GameGuideRoute from the back stack entry and opens the game guide screen with the
 * route's game id and game name.
 */
package com.ld.acc.game.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ld.acc.game.ui.gameguide.GameGuideScreen

/**
 * The AnimatedContentScope receiver gives this lambda the shape of animated composable destination
 * content, though the scope itself is not used.
 */
internal val gameGuideContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val route = backStackEntry.toRoute<GameGuideRoute>()
    GameGuideScreen(route.gameId, route.gameName)
}
