/*
 * Supplies the content shown for the destination where the user picks a game that has not been
 * imported yet.
 */
package com.ld.acc.space.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ld.acc.space.ui.space.SelectUnimportedGameScreen

/**
 * Being an AnimatedContentScope extension, this can only be called inside an animated content
 * block.
 */
@Composable
fun AnimatedContentScope.SelectUnimportedGameContent(entry: NavBackStackEntry) {
        SelectUnimportedGameScreen()
}
