/*
 * Supplies a confirm-button label as a composable lambda that runs in a RowScope slot: a box
 * filled with the theme's primary color, holding the localized confirm string as centered white
 * auto-sized text.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.AppResources
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

/**
 * fillMaxSize lets the Box take all the space the enclosing row allows, so the primary background
 * covers the whole slot rather than only the text.
 */
val LaunchWarningConfirmLabel: (@Composable RowScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary),
        contentAlignment = Alignment.Center
    ) {
        // The Box's contentAlignment centers this text, and 10.sp is the smallest size passed to
        // AutoSizeText.
        AutoSizeText(stringResource(AppResources.string.action_confirm)
            , style = MaterialTheme.typographyExtend.labelLargeLarge,
            color = Color.White,
            minSize = 10.sp)
    }
}
