package com.ld.acc.core.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.NavHost
import com.ld.acc.core.util.LogUtils

/**
 * 安全导航：默认防抖，目标不在导航图中等异常只记录日志，不会让应用崩溃
 */
fun NavController.navigateSafely(
    destination: Any,
    navOptions: NavOptions? = null,
    isDebounce: Boolean = true,
) {
    try {
        if (isDebounce) navigateWithDebounce(destination, navOptions) else navigate(destination, navOptions)
    } catch (e: Exception) {
        LogUtils.e("SafeNavigation", "navigate to $destination failed", e)
    }
}

/**
 * 应用的 NavHost（类型安全路由的起始页）
 */
@Composable
fun SafeNavHost(
    navController: NavHostController,
    startDestination: Any,
    modifier: Modifier = Modifier,
    enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
    exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
    popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = enterTransition,
    popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = exitTransition,
    builder: NavGraphBuilder.() -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
        builder = builder,
    )
}
