/*
 * Draws the content of an add-account action inside a Row. It shows a spinner only while an
 * account is being added, and otherwise it shows a fixed italic, semibold label.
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
internal fun RowScope.GoogleAccountLoadingLabel(loadingAccountName: String?) {
    // "adding" marks an account being added rather than a named account being removed
    if (loadingAccountName == "adding") {
        // Removing a named account does not show this spinner. Any other value, including null,
        // shows the label instead.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp,
        )
    } else {
        // This styling matches GameLibraryDialogInstallLabel and GameLibraryDialogUpdateLabel.
        Text(
            text = "\u6dfb\u52a0\u8d26\u53f7",
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
