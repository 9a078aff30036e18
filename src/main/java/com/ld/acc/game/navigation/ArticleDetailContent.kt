/*
 * Builds the article detail screen for a back stack entry by decoding its ArticleDetailRoute with
 * toRoute and passing on only the article id.
 */
package com.ld.acc.game.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ld.acc.game.ui.articledetail.ArticleDetailScreen

internal val articleDetailContent: @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    ArticleDetailScreen(backStackEntry.toRoute<ArticleDetailRoute>().articleId)
}
