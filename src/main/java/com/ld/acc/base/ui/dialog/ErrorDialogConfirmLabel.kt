/*
 * Supplies the error dialog's confirm-button label as a composable lambda that runs in a RowScope
 * slot.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.component.AutoSizeText

/**
 * The text is a hard-coded literal, not a string resource, and 10.sp is the smallest size passed
 * to AutoSizeText.
 */
val ErrorDialogConfirmLabel: (@Composable RowScope.() -> Unit) = {
    AutoSizeText("确定", style = MaterialTheme.typography.labelLarge
        , minSize = 10.sp)
}
