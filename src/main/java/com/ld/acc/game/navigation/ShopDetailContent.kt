/*
 * Decodes ShopDetailRoute from the back stack entry and hands its detail URL, native top bar flag
 * and entry source to the shop detail screen, running inside AnimatedContentScope like the shop
 * list content.
 */
package com.ld.acc.game.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ld.acc.game.ui.shop.ShopDetailScreen

internal val shopDetailContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val route = backStackEntry.toRoute<ShopDetailRoute>()
    ShopDetailScreen(route.shopDetailUrl, route.useNativeTopBar, route.entrySource)
}
