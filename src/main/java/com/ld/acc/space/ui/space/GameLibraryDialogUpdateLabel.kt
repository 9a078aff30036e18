/*
 * Draws the content of an update action inside a Row. While an install runs it shows a 16dp
 * spinner, and otherwise it shows a fixed italic, semibold label.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.GameLibraryDialogUpdateLabel(isInstalling: Boolean) {
    if (isInstalling) {
        // Unlike GameLibraryDialogInstallLabel, this spinner is hard-coded to white rather than
        // taken from the theme's onPrimary, so it does not follow theme colour changes.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = Color.White,
            strokeWidth = 2.dp,
        )
    } else {
        // The text styling matches GameLibraryDialogInstallLabel, and only the label string
        // differs.
        Text(
            text = "\u4e00\u952e\u66f4\u65b0",
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
