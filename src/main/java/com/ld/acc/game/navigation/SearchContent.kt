/*
 * Decodes SearchRoute from the back stack entry and passes its source and initialHint values, in
 * that order, to the search screen.
 */
package com.ld.acc.game.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ld.acc.game.ui.search.SearchScreen

internal val searchContent: @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    val route = backStackEntry.toRoute<SearchRoute>()
    SearchScreen(route.source, route.initialHint)
}
