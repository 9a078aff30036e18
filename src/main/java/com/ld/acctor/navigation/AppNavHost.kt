/*
 * Builds the app's root navigation UI: a persistent home screen layered with a navigation host
 * that share one NavHostController. AppNavHost records an ad-active analytics event, then stacks
 * HomeLayer and MainNavHost in a Box. HomeLayer watches the back stack to decide whether home sits
 * in front, which is the case on EmptyRoute or when an error or custom dialog is shown directly
 * over EmptyRoute. It switches alpha and zIndex in two timed steps. MainNavHost registers a blank
 * EmptyRoute, a deep-linkable HomeTabRoute that forwards to a tab through AppNavigator, and the
 * feature, auth and dialog sections.
 */
package com.ld.acctor.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute

import com.ld.acc.auth.navigation.authSection
import com.ld.acc.auth.navigation.navigateToLogin
import com.ld.acc.base.channel.branding.ChannelBrandingProvider
import com.ld.acc.base.channel.branding.HomeTab
import com.ld.acc.base.navigation.AnnotatedErrorDialogRoute
import com.ld.acc.base.navigation.CustomDialogRoute
import com.ld.acc.base.navigation.ErrorDialogRoute
import com.ld.acc.base.navigation.customDialogSection
import com.ld.acc.base.navigation.errorDialogSection
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackAdActive
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.navigation.SafeNavHost
import com.ld.acc.core.navigation.getDeepLinkRouteInstance
import com.ld.acc.game.navigation.gameOtherSection
import com.ld.acc.mine.navigation.mineOtherSection
import com.ld.acc.space.navigation.SpaceRoute
import com.ld.acc.space.navigation.spaceOtherSection
import com.ld.acc.game.navigation.GameRoute
import com.ld.acctor.ui.HomeScreen

import kotlinx.coroutines.delay

/**
 * 应用导航主机。
 */
@Composable
fun AppNavHost(
    navController: NavHostController,
    userReader: UserStateReader,
    appNavigator: AppNavigator,
    navigationManager: NavigationManager,
    modifier: Modifier = Modifier,
    startDestination: Any = EmptyRoute
) {
    // The timestamp is read inside the effect, so it records when the effect runs;
    // RememberedEffect decides how often that happens.
    RememberedEffect {
        AnalyticsManager.trackAdActive(System.currentTimeMillis())
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // HomeLayer comes first, so at equal zIndex MainNavHost draws over it; only home's zIndex
        // of 1f lifts it above the nav host.
        HomeLayer(navController)
        MainNavHost(navController, userReader, appNavigator, navigationManager, startDestination)
    }
}

/**
 * Home 层动画参数。
 */
private val HomeAnimationDuration = 450
/**
 * The 450 ms delay matches the animation duration, so each zIndex or alpha step waits until a
 * transition has played out.
 */
private val HomeZIndexDelay = HomeAnimationDuration.toLong()

/**
 * Home 层：独立的 HomeScreen，根据 Empty 路由与弹窗状态动态切换。
 */
@Composable
private fun HomeLayer(navController: NavHostController) {
    // Remembered, so the branding default tab is read once while HomeLayer stays in composition.
    val startDestination = remember { defaultHomeStartDestination() }

    // 基于当前页面与返回栈判断 Home 是否处于前台或透出层。
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = backStackEntry?.destination
    // This is not observable state; it is re-read on the recompositions that backStackEntry
    // triggers.
    val previousDestination = navController.previousBackStackEntry?.destination

    val isHomeRoute = currentDestination?.hasRoute<EmptyRoute>() == true
    // Example: a back stack of EmptyRoute then ErrorDialogRoute gives true, so the dialog appears
    // over home; EmptyRoute then any non-dialog route gives false.
    val isHomeExposingDialog =
        previousDestination?.hasRoute<EmptyRoute>() == true &&
            currentDestination?.let {
                it.hasRoute<ErrorDialogRoute>() ||
                    it.hasRoute<AnnotatedErrorDialogRoute>() ||
                    it.hasRoute<CustomDialogRoute>()
            } == true
    val shouldShowHomeForeground = isHomeRoute || isHomeExposingDialog

    // 目标状态：进出 Home 前台时分步调整 zIndex 与透明度，实现透出动画。
    var isHomeForeground by remember { mutableStateOf(true) }
    val homeAlpha = remember { mutableFloatStateOf(1f) }
    // Showing sets alpha to 1 at once and raises zIndex 450 ms later, while hiding drops zIndex at
    // once and fades out 450 ms later. Home stays visible beneath the nav host while it animates.
    // A new key value cancels a pending delay.
    LaunchedEffect(shouldShowHomeForeground) {
        if (shouldShowHomeForeground) {
            homeAlpha.floatValue = 1f
            delay(HomeZIndexDelay)
            isHomeForeground = true
        } else {
            isHomeForeground = false
            delay(HomeZIndexDelay)
            homeAlpha.floatValue = 0f
        }
    }

    HomeScreen(
        modifier = remember(isHomeForeground) {
            Modifier
                .fillMaxSize()
                .zIndex(if (isHomeForeground) 1f else 0f)
                .graphicsLayer { applyHomeAlpha(homeAlpha, this) }
        },
        startDestination = startDestination,
        isHomeActive = isHomeRoute && isHomeForeground
    )
}

/**
 * This writes into the layer passed as scope, and graphicsLayer passes itself. Reading floatValue
 * here is what ties the layer to homeAlpha.
 */
private fun GraphicsLayerScope.applyHomeAlpha(homeAlpha: MutableFloatState, scope: GraphicsLayerScope) {
    scope.alpha = homeAlpha.floatValue
}

/**
 * The when is exhaustive over the two HomeTab values, GAME and SPACE, so each maps to the route
 * HomeScreen opens on.
 */
private fun defaultHomeStartDestination(): Any =
    when (ChannelBrandingProvider.getDefaultHomeTab()) {
        HomeTab.GAME -> GameRoute
        HomeTab.SPACE -> SpaceRoute
    }

/**
 * 主导航宿主：管理所有页面
 */
@Composable
private fun MainNavHost(
    navController: NavHostController,
    userStateReader: UserStateReader,
    appNavigator: AppNavigator,
    navigationManager: NavigationManager,
    startDestination: Any
) {
    // By default startDestination is EmptyRoute, passed from AppNavHost, so the app opens showing
    // the home layer.
    SafeNavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.fillMaxSize(),
        enterTransition = NavigationDefaults.enterTransition,
        exitTransition = NavigationDefaults.exitTransition,
        popEnterTransition = NavigationDefaults.popEnterTransition,
        popExitTransition = NavigationDefaults.popExitTransition
    ) {
        buildMainGraph(navController, userStateReader, appNavigator, navigationManager, this)
    }
}

private fun buildMainGraph(
    navController: NavHostController,
    userStateReader: UserStateReader,
    appNavigator: AppNavigator,
    navigationManager: NavigationManager,
    builder: NavGraphBuilder
) {
    // EmptyRoute draws nothing, so the home layer beneath shows through.
    builder.composable<EmptyRoute> { }

    // If no instance can be obtained, checkNotNull throws IllegalStateException while the graph is
    // built; the deep link pattern comes from that instance.
    val deepLinkRoute = checkNotNull(getDeepLinkRouteInstance(HomeTabRoute::class.java)) {
        "Cannot get deepLinkPattern from HomeTabRoute. Make sure it's a data object or has a no-arg constructor."
    }
    builder.composable<HomeTabRoute>(
        deepLinks = listOf(
            navDeepLink {
                uriPattern = deepLinkRoute.deepLinkPattern
            }
        )
    ) { entry ->
        val homeTabRoute = entry.toRoute<HomeTabRoute>()

        // 按 tab 参数切换到对应的首页 Tab，未知值则返回上一页
        LaunchedEffect(homeTabRoute.tab) {
            // Normalising makes " Game " match "game"; a value such as "shop2" falls to else.
            val tab = homeTabRoute.tab.trim().lowercase()

            when (tab) {
                "game" -> appNavigator.navigateToGameTab()
                "mine" -> appNavigator.navigateToMineTab()
                "shop" -> appNavigator.navigateToShopTab()
                "space" -> appNavigator.navigateToSpaceTab()
                else -> {
                    // This pops the HomeTabRoute entry itself, returning to whatever opened the
                    // deep link.
                    navController.popBackStack()
                }
            }
        }
    }
    builder.gameOtherSection(
        navController = navController,
        userStateReader = userStateReader,
        appNavigator = appNavigator
    )
    // Both the space and mine sections send login requests to the auth section registered below.
    builder.spaceOtherSection(
        navController = navController,
        userState = userStateReader,
        navigationManager = navigationManager,
        onNavigateToLogin = { navController.navigateToLogin() }
    )

    builder.mineOtherSection(
        navController = navController,
        userState = userStateReader,
        navigationManager = navigationManager,
        onNavigateToLogin = { navController.navigateToLogin() }
    )
    builder.authSection(navController = navController)
    // Both dialog sections close by navigating up, which uncovers the destination beneath and may
    // bring home back to the front.
    builder.errorDialogSection(onNavigateBack = { navController.navigateUp() })
    builder.customDialogSection(onNavigateBack = { navController.navigateUp() })
}
