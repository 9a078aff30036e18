/*
 * Decodes GameMoreRoute and opens the more screen with the route's id and title, passing subId by
 * name as extraId.
 */
package com.ld.acc.game.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ld.acc.game.ui.gamemore.GameMoreScreen

internal val gameMoreContent: @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    val route = backStackEntry.toRoute<GameMoreRoute>()
    // The third parameter keeps its default value.
    GameMoreScreen(route.id, route.title, extraId = route.subId)
}
