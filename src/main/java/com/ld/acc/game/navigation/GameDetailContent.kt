/*
 * Decodes GameDetailRoute from the back stack entry and passes its game id, recommendation module
 * id and module name, in that order, to the game detail screen.
 */
package com.ld.acc.game.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ld.acc.game.ui.gamedetail.GameDetailScreen

internal val gameDetailContent: @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    val route = backStackEntry.toRoute<GameDetailRoute>()
    GameDetailScreen(route.gameId, route.recommModuleId, route.recommModuleName)
}
