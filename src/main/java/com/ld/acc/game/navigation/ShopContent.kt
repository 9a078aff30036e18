/*
 * Shows the shop screen with no route arguments; the AnimatedContentScope receiver and back stack
 * entry go unused.
 */
package com.ld.acc.game.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ld.acc.game.ui.shop.ShopScreen

internal val shopContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ShopScreen()
}
