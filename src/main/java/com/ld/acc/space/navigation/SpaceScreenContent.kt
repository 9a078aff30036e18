/*
 * Supplies the content for the space destination, showing the space screen with its tabs.
 */
package com.ld.acc.space.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ld.acc.space.ui.space.SpaceScreenWithTabs

/**
 * The AnimatedContentScope receiver limits calls to animated content blocks.
 */
@Composable
fun AnimatedContentScope.SpaceScreenContent(entry: NavBackStackEntry) {
        SpaceScreenWithTabs()
}
