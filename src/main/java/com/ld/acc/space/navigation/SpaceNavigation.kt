/*
 * Defines the navigation helpers and graph entries for the space feature: a space screen, a
 * per-game boost screen and an unimported-game picker. The `navigateTo…` extensions push typed
 * routes through `navigateSafely`, and only `navigateToSpace` passes the debounce flag through.
 * `spaceOtherSection` registers the boost route, which can carry a deep link, and gates it on
 * login. When a logged-out user reaches it, the route's URI is stored in `NavigationManager`
 * before the screen hands off to login.
 */
package com.ld.acc.space.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.LoginRequired
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.navigation.buildDeepLinkUri
import com.ld.acc.core.navigation.getDeepLinkRouteInstance
import com.ld.acc.core.navigation.navigateSafely
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.space.ui.boost.BoostScreen

fun NavController.navigateToSpace(
    navOptions: NavOptions? = null,
    isDebounce: Boolean = true
) {
    navigateSafely(
        destination = SpaceRoute,
        navOptions = navOptions,
        isDebounce = isDebounce
    )
}

fun NavController.navigateToGameBoost(
    gameId: Long,
    navOptions: NavOptions? = null,
) {
    navigateSafely(destination = BoostRoute(gameId), navOptions)
}

fun NavController.navigateToSelectUnimportedGame(navOptions: NavOptions? = null) {
    navigateSafely(SelectUnimportedGameRoute, navOptions)
}

fun NavGraphBuilder.spaceSection(navController: NavHostController) {

    composable<SpaceRoute> {

    }

}

fun NavGraphBuilder.spaceOtherSection(
    navController: NavHostController,
    userState: UserStateReader,
    navigationManager: NavigationManager,
    onNavigateToLogin: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Register a deep link only when the route type supports one
    val deepLinks: List<NavDeepLink> =
        if (!DeepLinkRoute::class.java.isAssignableFrom(BoostRoute::class.java)) {
            emptyList()
        } else {
            // Any exception while resolving the pattern drops the deep link, so the boost
            // destination is still registered.
            try {
                // A null route instance also ends up as an empty deep-link list.
                getDeepLinkRouteInstance(BoostRoute::class.java)?.let { route ->
                    listOf(navDeepLink { uriPattern = route.deepLinkPattern })
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }

    composable<BoostRoute>(deepLinks = deepLinks) {

        val currentRoute = it.toRoute<BoostRoute>()
        // Both conditions must hold, so a logged-in user or a route without `LoginRequired` goes
        // straight to `BoostScreen`.
        val shouldRedirectToLogin =
            currentRoute is LoginRequired && !userState.isLogin()

        if (shouldRedirectToLogin) {
            // An empty string here means nothing is stored as pending, so nothing is resumed after
            // login.
            val targetUrl = if (currentRoute is DeepLinkRoute) {
                currentRoute.buildDeepLinkUri()
            } else {
                ""
            }
            // Keyed on Unit, so the toast, the pop and the login navigation run once per
            // composition entry rather than on each recomposition.
            LaunchedEffect(Unit) {
                if (targetUrl.isNotEmpty()) {
                    navigationManager.setPendingDeepLink(targetUrl)
                }
                //跳转登录页面
                ToastUtils.showShortToast("请先登录")
                // Removes the gated boost entry before login opens on top.
                navController.popBackStack()
                onNavigateToLogin()
            }
        } else {
            BoostScreen(it.toRoute<BoostRoute>().gameId)
        }
    }
    composable<SelectUnimportedGameRoute> {
        SelectUnimportedGameContent(it)
    }
}
