/*
 * Shows a fixed label, callable only within row content via RowScope.
 */
package com.ld.acc.mine.ui.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Restore-and-restart button label. */
@Composable
fun RowScope.RestoreAndRestartLabel() {
    // Hard-coded text, not a localized string resource.
    Text("恢复并重启")
}
