/*
 * Decodes TutorialListRoute, which holds the tutorial type as a raw key, and converts that key
 * with TutorialType.fromKey before opening the tutorial list for the route's game id.
 */
package com.ld.acc.game.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ld.acc.core.data.module.TutorialType
import com.ld.acc.game.ui.tutoriallist.TutorialListScreen

internal val tutorialListContent: @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    val route = backStackEntry.toRoute<TutorialListRoute>()
    TutorialListScreen(route.gameId, TutorialType.fromKey(route.tutorialType))
}
