/*
 * Shows the google_play_background_boost_usage_access_confirm string as a single-line label in the
 * onPrimary color, for use inside a Row such as a button's content.
 */
package com.ld.acc.space.ui.boost

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.AppResources
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.getTypographyExtend

@Composable
fun RowScope.BoostButtonLabel() {
    // Text is held to one line, and 10.sp is passed as minSize.
    AutoSizeText(
        text = stringResource(AppResources.string.google_play_background_boost_usage_access_confirm),
        style = MaterialTheme.getTypographyExtend().labelLargeLarge,
        color = MaterialTheme.colorScheme.onPrimary,
        maxLines = 1,
        minSize = 10.sp
    )
}
