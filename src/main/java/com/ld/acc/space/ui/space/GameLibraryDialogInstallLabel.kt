/*
 * Draws the content of an install action inside a Row. While an install runs it shows a small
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
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.GameLibraryDialogInstallLabel(isInstalling: Boolean) {
    // The spinner takes the place of the text rather than sitting beside it, so the row holds one
    // child in either state.
    if (isInstalling) {
        // The 16dp size with a 2dp stroke keeps the spinner about the height of one line of text,
        // and the onPrimary colour suits content drawn on a primary-coloured surface.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp,
        )
    } else {
        Text(
            text = "\u4e00\u952e\u5b89\u88c5",
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
