/*
 * Renders a one-line italic label for adding a local install package, centered in a Row and styled
 * with the app's extended bold label typography.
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
fun AddLocalPackageLabel() {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
        // Overflow past one line is cut with an ellipsis, and the green color is fixed here rather
        // than taken from the color scheme.
        Text(
            "添加本地安装包", overflow = TextOverflow.Ellipsis,
            fontStyle = FontStyle.Italic,
            maxLines = 1,
            style = MaterialTheme.typographyExtend.labelLargeBold,
            color = Color(0xFF16D998)
        )
    }
}
