/*
 * Renders the import label as one italic, bold, white line centered in a Row, using the extended
 * label typography from the app theme.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import com.ld.acc.ui.theme.typographyExtend

@Composable
fun ImportLabel() {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
        // Text longer than one line is cut with an ellipsis, and the color is a fixed white rather
        // than a color-scheme value.
        Text(
            "导入", overflow = TextOverflow.Ellipsis,
            fontStyle = FontStyle.Italic,
            maxLines = 1,
            style = MaterialTheme.typographyExtend.labelLargeBold,
            color = Color.White
        )
    }
}
