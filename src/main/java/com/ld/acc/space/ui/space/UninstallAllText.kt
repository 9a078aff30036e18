/*
 * Shows the one-tap uninstall-all label over the theme's bodyLarge style; the explicit italic
 * fontStyle and SemiBold fontWeight override those set in the style.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.UninstallAllText() {
    Text(
        "一键卸载",
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodyLarge
    )
}
