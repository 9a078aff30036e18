/*
 * Builds Compose slide transitions that move content one full width or height into or out of view,
 * each as a tween of the given length (400 ms by default) using the shared standard easing.
 * Function names give the direction of motion: enter transitions start one full size off-screen on
 * the opposite side, and exit transitions end one full size off-screen on the named side.
 */
package com.ld.acc.ui.utils

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically

object SlideAnimation {
    /**
     * The offset lambda gets the full width, so with a width of 1080 px the content starts at x =
     * 1080 and slides left to 0.
     */
    fun enterSlideLeft(durationMillis: Int = 400): EnterTransition =
        slideInHorizontally(tween(durationMillis, easing = AnimationEasing.standard)) { it }
    fun enterSlideRight(durationMillis: Int = 400): EnterTransition =
        slideInHorizontally(tween(durationMillis, easing = AnimationEasing.standard)) { -it }
    fun enterSlideUp(durationMillis: Int = 400): EnterTransition =
        slideInVertically(tween(durationMillis, easing = AnimationEasing.standard)) { it }
    fun enterSlideDown(durationMillis: Int = 400): EnterTransition =
        slideInVertically(tween(durationMillis, easing = AnimationEasing.standard)) { -it }
    /**
     * This ends at minus the full width, moving leftward like enterSlideLeft, so pairing the two
     * keeps both screens moving the same way.
     */
    fun exitSlideLeft(durationMillis: Int = 400): ExitTransition =
        slideOutHorizontally(tween(durationMillis, easing = AnimationEasing.standard)) { -it }
    fun exitSlideRight(durationMillis: Int = 400): ExitTransition =
        slideOutHorizontally(tween(durationMillis, easing = AnimationEasing.standard)) { it }
    fun exitSlideUp(durationMillis: Int = 400): ExitTransition =
        slideOutVertically(tween(durationMillis, easing = AnimationEasing.standard)) { -it }
    fun exitSlideDown(durationMillis: Int = 400): ExitTransition =
        slideOutVertically(tween(durationMillis, easing = AnimationEasing.standard)) { it }
}
