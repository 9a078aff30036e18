/*
 * Shows the download screen for its destination, ignoring the back stack entry and any arguments
 * it carries.
 */
package com.ld.acc.game.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ld.acc.game.ui.download.DownloadScreen

internal val downloadContent: @Composable (NavBackStackEntry) -> Unit = {
    DownloadScreen()
}
