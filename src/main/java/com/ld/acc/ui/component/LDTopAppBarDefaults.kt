/*
 * Supplies the app's top app bar colors.
 */
package com.ld.acc.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

object LDTopAppBarDefaults {
    @Composable
    fun topAppBarColors(): TopAppBarColors {
        // Starts from the Material 3 defaults and overrides only the container and navigation icon
        // colors with the theme's surface and onSurface.
        return TopAppBarDefaults.topAppBarColors().copy(
            containerColor = MaterialTheme.colorScheme.surface,
            navigationIconContentColor = MaterialTheme.colorScheme.onSurface
        )
    }
}
