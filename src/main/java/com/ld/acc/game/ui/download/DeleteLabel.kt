/*
 * Shows a delete-button label in labelLarge style, adding the selected count in parentheses only
 * when it is above zero.
 */
package com.ld.acc.game.ui.download

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.DeleteLabel(selectedCount: Int) {
    // A count of 3 gives the text followed by (3), while 0 or a negative count shows the bare
    // text.
    Text(
        text = if (selectedCount > 0) "删除($selectedCount)" else "删除",
        style = MaterialTheme.typography.labelLarge
    )
}
