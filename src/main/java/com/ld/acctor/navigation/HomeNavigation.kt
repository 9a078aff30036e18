/*
 * Registers the home destination in a navigation graph and gives NavController a helper to open
 * it. When the destination's content composes, it picks its inner start screen from the channel's
 * default home tab.
 */
package com.ld.acctor.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.ld.acc.base.channel.branding.ChannelBrandingProvider
import com.ld.acc.base.channel.branding.HomeTab
import com.ld.acc.game.navigation.GameRoute
import com.ld.acc.space.navigation.SpaceRoute
import com.ld.acctor.ui.HomeScreen

/**
 * 添加主界面页面路由。
 */
fun NavGraphBuilder.homeSection(navController: NavHostController) {
    composable<HomeRoute> { _ ->
        val homeTab = ChannelBrandingProvider.getDefaultHomeTab()
        // The when is an expression, so it must cover every HomeTab value; a new tab will not
        // compile until it maps to a route.
        val route = when (homeTab) {
            HomeTab.GAME -> GameRoute
            HomeTab.SPACE -> SpaceRoute
        }
        HomeScreen(
            startDestination = route,
        )
    }
}

/**
 * 导航到主界面。
 */
fun NavController.navigateToHome(
    navOptions: NavOptions? = null,
) = navigate(HomeRoute, navOptions)
