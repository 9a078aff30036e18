/*
 * Supplies a cancel-button label as a composable lambda that runs in a RowScope slot, showing the
 * localized cancel string as half-transparent black auto-sized text.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.AppResources
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

/**
 * The 0.5 alpha dims this label next to the white-on-primary confirm label, and 10.sp is the
 * smallest size passed to AutoSizeText.
 */
val LaunchWarningCancelLabel: @Composable (RowScope.() -> Unit) = {
    AutoSizeText(stringResource(AppResources.string.action_cancel),
        style = MaterialTheme.typographyExtend.labelLargeLarge,
        color= Color.Black.copy(alpha = 0.5f),
        minSize = 10.sp)
}
