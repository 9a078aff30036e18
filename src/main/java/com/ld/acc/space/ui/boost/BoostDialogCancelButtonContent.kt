/*
 * Renders the cancel label of the boost usage-access dialog as one-line text in a color fixed at
 * construction.
 */
package com.ld.acc.space.ui.boost

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.R
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

class BoostDialogCancelButtonContent(private val primaryColor: Color) {
    @Composable
    fun RowScope.Content() {
        AutoSizeText(
            text = stringResource(R.string.google_play_background_boost_usage_access_cancel),
            style = MaterialTheme.typographyExtend.labelLargeLarge,
            color = primaryColor,
            maxLines = 1,
            minSize = 10.sp
        )
    }
}
