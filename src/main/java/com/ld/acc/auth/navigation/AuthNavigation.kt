/*
 * Adds the login screen to the navigation graph and gives callers a typed way to open it. The flag
 * passed to navigateToLogin travels inside LoginRoute and becomes the screen's checked value.
 */
package com.ld.acc.auth.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.ld.acc.auth.ui.LoginScreen
import com.ld.acc.core.navigation.navigateSafely

fun NavGraphBuilder.authSection(navController: NavHostController) {
    composable<LoginRoute> {
        LoginScreen(
            checked = it.toRoute<LoginRoute>().isFromOneKeyLoginSwitch
        )
    }
}

fun NavController.navigateToLogin(
    isFromOneKeyLoginSwitch: Boolean = false,
    navOptions: NavOptions? = null
) {
    navigateSafely(LoginRoute(isFromOneKeyLoginSwitch), navOptions)
}
