/*
 * Renders the speed-up label as a single italic bold line inside a Row, using the extended label
 * typography and the theme's inverseOnSurface color.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.theme.typographyExtend

@Composable
fun PromotedSpeedLabel() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // weight(1f, false) caps the text at the Row's leftover width without forcing it to fill
        // that space, so long text ends in an ellipsis instead of overflowing.
        Text(
            "加速 ", overflow = TextOverflow.Ellipsis,
            fontStyle = FontStyle.Italic,
            maxLines = 1,
            style = MaterialTheme.typographyExtend.labelLargeBold,
            modifier = Modifier.weight(1f, false),
            color = MaterialTheme.colorScheme.inverseOnSurface,
        )
    }
}
