package com.ld.acctor.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.ld.acc.ui.utils.ActivityTransitions

/**
 * Default navigation transitions for the app.
 */
object NavigationDefaults {

    /**
     * Default enter transition.
     */
    val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        ActivityTransitions.enterTransition()

    /**
     * Default exit transition.
     */
    val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        ActivityTransitions.exitTransition()

    /**
     * Default pop enter transition (when going back).
     */
    val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        ActivityTransitions.popEnterTransition()

    /**
     * Default pop exit transition (when going back).
     */
    val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        ActivityTransitions.popExitTransition()
}
